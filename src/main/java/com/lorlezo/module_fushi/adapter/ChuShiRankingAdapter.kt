/*
 * Binds one row of a score ranking: the avatar, nickname, the four score fields and the rank text.
 * Ranks "1" to "3" get a medal image and white rank text, and every other rank gets plain dark
 * text. Row position 0 is then forced back to the plain style. That row is also marked as the
 * current user's own row when its big_user_id matches UserUtils.bigUserID.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager

class ChuShiRankingAdapter : BaseQuickAdapter<UserRankingBean, BaseViewHolder>(R.layout.adapter_chushi_ranking) {

    override fun convert(helper: BaseViewHolder, item: UserRankingBean) {
        // Loads the avatar with the shared user-icon options from GlideHelp into the round icon
        // view.
        GlideApp.with(context).load(item.avatar).apply(GlideHelp.userIconOptions()).into(helper.getView<ImageView>(R.id.riv_icon))
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_total_score, item.total_score)
        helper.setText(R.id.tv_political_score, item.political_score)
        helper.setText(R.id.tv_english_score, item.english_score)
        helper.setText(R.id.tv_major_score, item.major_score)
        helper.setText(R.id.tv_rank, item.ranking)
        // Ranking is matched as a string, so only the exact texts "1", "2" and "3" get a medal;
        // "01" falls to the plain style.
        when (item.ranking) {
            "1" -> {
                helper.setGone(R.id.iv_rank_num, false)
                SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_rank), R.color.white_ffffff)
                SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.iv_rank_num), R.drawable.ico_rank_1)
            }
            "2" -> {
                helper.setGone(R.id.iv_rank_num, false)
                SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.iv_rank_num), R.drawable.ico_rank_2)
                SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_rank), R.color.white_ffffff)
            }
            "3" -> {
                helper.setGone(R.id.iv_rank_num, false)
                SkinManager.get().setImageDrawable(helper.getView<ImageView>(R.id.iv_rank_num), R.drawable.ico_rank_3)
                SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_rank), R.color.white_ffffff)
            }
            else -> {
                helper.setGone(R.id.iv_rank_num, true)
                SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_rank), R.color.black_333333)
            }
        }
        // Runs after the rank styling and overrides it for the first row, so a rank of "1" at
        // position 0 shows no medal and has dark text.
        if(helper.layoutPosition == 0){
            helper.setGone(R.id.iv_rank_num, true)
            SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_rank), R.color.black_333333)
        }
        // Both the id match and position 0 are required. The else branch clears the background and
        // the "my" label, because recycled holders would otherwise keep the highlight of a row
        // bound earlier.
        if(item.big_user_id == UserUtils.bigUserID && helper.adapterPosition == 0){
            helper.setGone(R.id.tv_my, false)
            SkinManager.get().setViewBackground(helper.getView(R.id.ll_item), R.drawable.shape_radius_gray_8)
        }else{
            helper.setGone(R.id.tv_my, true)
            helper.getView<LinearLayout>(R.id.ll_item).background = null
        }
    }

}
