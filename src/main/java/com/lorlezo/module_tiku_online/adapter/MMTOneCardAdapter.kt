/*
 * Draws a sectioned answer card. Header rows show a section title and an optional subtitle. Item
 * rows show a numbered circle whose colors mark whether the question is current, unanswered or
 * answered. The caller sets currentPosition and must refresh the adapter to move the highlight.
 * The card starts with an empty list.
 */
package com.lorlezo.module_tiku_online.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.wind.me.xskinloader.SkinManager

class MMTOneCardAdapter : BaseSectionQuickAdapter<ExamCardSection, BaseViewHolder>(
    R.layout.item_answer_card_mmt_one_title, R.layout.tiku_answer_card_mmt_one, arrayListOf()
) {
    /**
     * This is compared with each question's cacheIndex, not with the adapter position. The default
     * 0 highlights the question whose cacheIndex is 0.
     */
    var currentPosition = 0

    @SuppressLint("SetTextI18n")
    override fun convertHeader(helper: BaseViewHolder, item: ExamCardSection) {
        helper.getView<TextView>(R.id.tv_name).text = item.title

        // The ll_des block appears only in the header at layout position 0, that is, the card's
        // first row.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.ll_des, false)
        } else {
            helper.setGone(R.id.ll_des, true)
        }
        // Both branches set visibility, because a recycled holder may still carry the previous
        // section's state. An empty subtitle hides tv_des.
        if (item.subTitle.checkEmpty()) {
            helper.setGone(R.id.tv_des, true)
        } else {
            helper.setGone(R.id.tv_des, false)
            helper.getView<TextView>(R.id.tv_des).text = item.subTitle
        }
    }

    override fun convert(holder: BaseViewHolder, item: ExamCardSection) {
        val question = item.t
        // A row without a question is not touched and keeps whatever the recycled view showed.
        if (question != null) {
            holder.getView<TextView>(R.id.tv_num).text = item.title
            val textView = holder.getView<TextView>(R.id.tv_num)
            // The current question wins over answer state. With currentPosition 3, the question
            // with cacheIndex 3 is yellow even if answered. The others are gray when getAnswer is
            // empty and blue otherwise.
            if (currentPosition == question.cacheIndex) {
                SkinManager.get().setViewBackground(textView, R.drawable.circle_bg_yellow)
                SkinManager.get().setTextViewColor(textView, R.color.white)
            } else {
                if (DetailUtils.getAnswer(question.option).checkEmpty()) {
                    SkinManager.get().setViewBackground(textView, R.drawable.circle_bg_gray)
                    SkinManager.get().setTextViewColor(textView, R.color.gray_333333)
                } else {
                    SkinManager.get().setViewBackground(textView, R.drawable.circle_bg_blue_2)
                    SkinManager.get().setTextViewColor(textView, R.color.white)
                }
            }
        }
    }
}
