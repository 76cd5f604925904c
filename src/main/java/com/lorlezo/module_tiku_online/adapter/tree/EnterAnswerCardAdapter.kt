/*
 * Shows each option's key in a round badge, drawn through SkinManager so the active skin applies.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class EnterAnswerCardAdapter: BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_enter_answer_card) {
    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        holder.setText(R.id.tv_num,item.key)
        // Only the string "1" counts as selected and gets a blue badge with white text. Both
        // branches set the background and the text colour, so a recycled holder never keeps the
        // other state.
        if(item.getIsSelect() == "1"){
            SkinManager.get().setViewBackground(holder.getView(R.id.tv_num),R.drawable.circle_bg_blue)
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_num),R.color.white_ffffff)
        }else {
            SkinManager.get().setViewBackground(holder.getView(R.id.tv_num),R.drawable.circle_bg_1)
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_num),R.color.gray_666666)
        }
    }

}
