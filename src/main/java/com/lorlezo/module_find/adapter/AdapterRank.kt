/*
 * Binds each leaderboard row: avatar, nickname, score and rank text, then styles the row by its
 * rank and makes a tap open that user's personal page. Ranks "1" to "3" show a badge drawable
 * behind the position number with white text. Any other rank hides the badge and uses grey text.
 * Colours and badge images are set through SkinManager so they follow the active skin.
 */
package com.lorlezo.module_find.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

class AdapterRank : BaseQuickAdapter<RankItemData, BaseViewHolder>(R.layout.adapter_rank_item) {

    override fun convert(helper: BaseViewHolder, item: RankItemData?) {
        // Rows with no data are skipped, so nothing below is bound for them.
        if (item == null)
            return
        GlideApp.with(mContext)
                .load(item.head_img)
                .apply(GlideHelp.userIconOptions())
                .into(helper.getView<ImageView>(R.id.adapter_rank_user_icon))
        // The avatar is dimmed to 70% opacity only in night mode.
        if (NightModeUtil.isNightMode()) {
            helper.getView<CircleImageView>(R.id.adapter_rank_user_icon)
                    .alpha = 0.7F
        }
        helper.setText(R.id.adapter_rank_user_name, item.nickname)
        helper.setText(R.id.adapter_rank_user_mark, item.score)
        helper.getView<TextView>(R.id.adapter_rank_user_position).text = item.rank

        // Rank is compared as text, so only the exact strings "1", "2" and "3" get a badge. A
        // value such as "01" or " 1" falls to the else branch.
        when (item.rank) {
            "1" -> {
                helper.setGone(R.id.iv_rank_num, true)
                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_1)
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
            }
                "2" -> {
                    helper.setGone(R.id.iv_rank_num, true)
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_2)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
                }
                    "3" -> {
                        helper.setGone(R.id.iv_rank_num, true)
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_3)
                        SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
                    }
                        else -> {
                            // Hides the badge so that a recycled row which once showed a top-three
                            // rank does not keep it.
                            helper.setGone(R.id.iv_rank_num, false)
                            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.black_666666)
                        }
        }
        SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_mark), R.color.black_666666)
        // Opens the tapped user's personal home page. It passes the current app id and app type,
        // using an empty string when either is unset, along with the signed-in user's big id and
        // the row's big and plain user ids.
        helper.itemView.clickWithTrigger {
            ARouterUtils.goToPersonalHomePage(TiKuOnLineHelper.currentAppId ?: "", TiKuOnLineHelper.currentAppType ?: "", UserUtils.bigUserID, item.big_user_id,
                    item.user_id, mContext)
        }
    }

}
