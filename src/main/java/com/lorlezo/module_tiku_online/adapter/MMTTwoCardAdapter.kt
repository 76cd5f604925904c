/*
 * Draws a flat answer card in which each cell shows the question's s_num. The colors give the
 * uncertain flag first priority, then whether any answer is stored in the question's options.
 */
package com.lorlezo.module_tiku_online.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.wind.me.xskinloader.SkinManager

class MMTTwoCardAdapter: BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card_exam) {

    var currentPosition = 0

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        holder.getView<TextView>(R.id.tv_num).text = item.s_num
        val textView = holder.getView<TextView>(R.id.tv_num)
        // Being marked uncertain wins, so an answered question marked uncertain still shows
        // yellow.
        if (item.isUncertain) {
            SkinManager.get().setViewBackground(textView, R.drawable.circle_bg_yellow_1)
            SkinManager.get().setTextViewColor(textView, R.color.color_33_1a)
        } else {
            // getAnswer finds no answer in the options, so the cell is marked red. Otherwise it
            // uses the plain circle with gray text.
            if (DetailUtils.getAnswer(item.option).checkEmpty()) {
                SkinManager.get().setViewBackground(textView, R.drawable.circle_bg_red_1)
                SkinManager.get().setTextViewColor(textView, R.color.color_33_1a)
            } else {
                SkinManager.get().setViewBackground(textView, R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(textView, R.color.gray_333333)
            }
        }
    }

}
