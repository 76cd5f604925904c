/*
 * Renders a list of day strings as single-choice chips. The row at currentSelectPosition is drawn
 * filled blue with white text and no border. Every other row gets a 2px grey border on white.
 * setSelectPosition stores the index and redraws all rows, and getSelectDay reads the string at
 * that index back from the data.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 * 日期选择
 */
class AdapterGagAndDelDay : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_gag_and_del_day) {

    /**
     * Index into the data list, starting at 0, so the first day is selected before any call to
     * setSelectPosition. getSelectDay throws on an empty list.
     */
    private var currentSelectPosition = 0
    override fun convert(holder: BaseViewHolder, item: String) {
        val itemView = holder.itemView as XUIRelativeLayout
        val temView = holder.getView<TextView>(R.id.tv_day)
        temView.text = item
        if (holder.layoutPosition == currentSelectPosition) {
            SkinManager.get().setTextViewColor(temView, R.color.white_ffffff)//设置字体颜色
            itemView.borderWidth = 0
            itemView.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
        } else {
            SkinManager.get().setTextViewColor(temView, R.color.gray_333333)//设置字体颜色
            itemView.borderWidth = 2
            itemView.setBorderColor(SkinManager.get().getColor(R.color.color_999999))
            itemView.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
    }

    /**
     * 设置当前选择的位置
     */
    fun setSelectPosition(index: Int) {
        currentSelectPosition = index
        notifyDataSetChanged()
    }

    /**
     * 获取当前选择的日期
     */
    fun getSelectDay(): String {
        return getData()[currentSelectPosition]
    }
}
