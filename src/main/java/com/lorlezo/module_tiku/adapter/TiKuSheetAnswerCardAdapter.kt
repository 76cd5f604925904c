/*
 * Colours each numbered answer-card cell by its QuestionBean. Marked questions (type "120") get a
 * faded blue circle. Answered ones turn green or red depending on whether user_answer exactly
 * equals answer. Unanswered ones keep a plain circle with dark text.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class TiKuSheetAnswerCardAdapter :
    BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card) {

    override fun convert(helper: BaseViewHolder, item: QuestionBean) {
        helper.setText(R.id.tv_num, "${item.s_num}")
        val tvNum = helper.getView<TextView>(R.id.tv_num)
        //标记
        if ("120" == item.type) {
            SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_blue)
            SkinManager.get().setTextViewColor(tvNum, R.color.white)
            tvNum.alpha = 0.7f
        }
        else {
            // Alpha is reset here because a recycled view may still hold the 0.7 set for a marked
            // question.
            tvNum.alpha = 1f
            val userAnswer = item.user_answer
            // A null, empty or whitespace-only user_answer counts as unanswered.
            if (!StringUtils.isTrimEmpty(userAnswer)) {
                if (item.answer == userAnswer) {
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_green)
                    SkinManager.get().setTextViewColor(tvNum, R.color.white)
                } else {
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_red)
                    SkinManager.get().setTextViewColor(tvNum, R.color.white)
                }
            } else {
                SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(tvNum, R.color.gray_333333)
            }
        }
    }
}
