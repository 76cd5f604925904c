/*
 * Binds exam search results to rows. Each row shows a title and an optional description built from
 * sub_title followed by red_text, with red_text drawn in a red foreground. It also shows a button
 * label and a status strip coloured by comparing the public currentTime string with the exam's
 * start time. The caller sets currentTime, and it is converted to a number again on every bind.
 */
package com.lorlezo.module_tiku_online.adapter

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.tiku.ItemTKExamDetailsBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TKSearchExamAdapter : BaseQuickAdapter<ItemTKExamDetailsBean, BaseViewHolder>(R.layout.adapter_tk_search_exam) {

    var currentTime : String = ""

    protected override fun convert(holder: BaseViewHolder, item: ItemTKExamDetailsBean) {
        holder.setText(R.id.tv_tk_s_exam_name, item.title)
        val utils = SpanUtils()
        if(!item.sub_title.isNullOrEmpty()){
            utils.append(item.sub_title ?: "")
        }

        if(!item.red_text.isNullOrEmpty()){
            utils.append(item.red_text ?: "").setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
        }

        // When both parts are null or empty, the span is empty and the description view is hidden
        // instead of showing blank text.
        if(utils.create().isNullOrEmpty()){
            holder.setGone(R.id.tv_tk_s_exam_desc, true)
        } else {
            holder.setText(R.id.tv_tk_s_exam_desc, utils.create())
            holder.setGone(R.id.tv_tk_s_exam_desc, false)
        }

        holder.setText(R.id.tv_tk_s_exam_right, item.button_text?: "")
        // The text returned by checkNullOrEmptyReturn0 is parsed with toLong, which throws for
        // non-numeric text. An equal time counts as started: currentTime "1000" with a start of
        // 1000 or 900 gives blue, and with a start of 1100 gives grey.
        if(checkNullOrEmptyReturn0(currentTime).toLong() >= item.getStartTime()){
            //蓝色
            holder.setBackgroundColor(R.id.tv_tk_s_exam_status,SkinManager.get().getColor(R.color.blue_3982f7))
        } else {
            //灰色
            holder.setBackgroundColor(R.id.tv_tk_s_exam_status,SkinManager.get().getColor(R.color.gray_cccccc))
        }
    }
}
