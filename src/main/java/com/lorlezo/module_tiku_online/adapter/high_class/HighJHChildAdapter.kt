/*
 * Binds plan items inside a group's nested list. Each row has a title, content and a status button
 * that shows a studied or to-view state. A divider separates the rows but is hidden under the last
 * one. The button is a child click view, so taps on it reach the child-click listener.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HighJHChildAdapter :
    BaseQuickAdapter<HighClassPanBean, BaseViewHolder>(R.layout.adapter_high_j_h_child) {

    init {
        addChildClickViewIds(R.id.rb_j_h_c_status)
    }

    override fun convert(holder: BaseViewHolder, item: HighClassPanBean) {
        holder.setText(R.id.tv_j_h_c_title, item.title)
        holder.setText(R.id.tv_j_h_c_content, item.content)
        val roundButton = holder.getView<RoundButton>(R.id.rb_j_h_c_status)
        // Only status "1" shows the studied style. Any other value, null included, shows the
        // to-view style. Each branch sets the text and both skin colours.
        if (item.status == "1") {
            roundButton.text = "已学习"
            roundButton.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
            roundButton.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            roundButton.text = "去查看"
            roundButton.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
            roundButton.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
        // Compares the row's layout position with the last data index. With three items, rows 0
        // and 1 show the divider and row 2 hides it. Both branches set visibility, so recycled
        // rows are reset.
        if (data.lastIndex == holder.layoutPosition) {
            holder.setGone(R.id.tv_j_h_c_line, true)
        } else {
            holder.setGone(R.id.tv_j_h_c_line, false)
        }
    }
}
