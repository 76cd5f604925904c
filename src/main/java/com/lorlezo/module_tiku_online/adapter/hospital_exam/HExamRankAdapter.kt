/*
 * Binds one row of the exam ranking list: avatar, user name, score and rank number. The rank comes
 * from the row's layout position, not from the bean, so ranks follow the order of the data list.
 * The first three rows show a medal image behind a white number, and later rows hide the medal and
 * use a grey number. In night mode the avatar is dimmed.
 */
package com.lorlezo.module_tiku_online.adapter.hospital_exam

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.hospital.ItemHospitalExamRankBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HExamRankAdapter : BaseQuickAdapter<ItemHospitalExamRankBean, BaseViewHolder>(R.layout.adapter_h_exam_rank_item) {

    override fun convert(helper: BaseViewHolder, item: ItemHospitalExamRankBean?) {
            if (item != null) {
                // Glide loads the avatar into the circular image using the shared user-icon
                // request options.
                GlideApp.with(mContext).load(item.avatar).apply(GlideHelp.userIconOptions()).into(helper.getView<ImageView>(R.id.adapter_rank_user_icon) as ImageView)

                //            加载用户头像
                if (NightModeUtil.isNightMode()) {
                    // Dims the avatar to 70% opacity in night mode.
                    helper.getView<CircleImageView>(R.id.adapter_rank_user_icon).alpha = 0.7f
                }
                helper.setText(R.id.adapter_rank_user_name, item.username)
                helper.setText(R.id.adapter_rank_user_mark, item.score.checkNullOrEmptyReturn0())
                // The position is zero-based, so position 0 shows "1" and position 4 shows "5".
                helper.getView<TextView>(R.id.adapter_rank_user_position).text = (helper.layoutPosition + 1).toString()
                //            排名数字背景图片切换
                when (helper.layoutPosition) {
                    0 -> {


                        // With this BaseViewHolder, setGone(id, true) makes the view visible.
                        // Positions 0–2 all use the same medal view and only swap its drawable.
                        helper.setGone(R.id.iv_rank_num, true)
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_1)
                        SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)

                    }
                    1 -> {
                        helper.setGone(R.id.iv_rank_num, true)
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_2)
                        SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
                    }
                    2 -> {
                        helper.setGone(R.id.iv_rank_num, true)
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_3)
                        SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
                    }
                    else -> {
                        // From the fourth row on the medal is hidden, so a recycled row does not
                        // keep a top-three image.
                        helper.setGone(R.id.iv_rank_num, false)
                        SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.black_666666)
                    }
                }
                // The score colour is set on every row, whatever the rank.
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_mark), R.color.black_666666)
            }
    }
}
