/*
 * Binds each test to a row with its title and a status button. The button's text and colours
 * depend on whether status is "1". The button is a child click view, so taps on it go to the
 * adapter's child-click listener.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 试卷 Adapter
 */
class HighJCAdapter : BaseQuickAdapter<HighClassTestBean, BaseViewHolder>(R.layout.adapter_high_j_c) {

    init {
        // Registering the button lets a screen act on it, for example opening the test from the
        // child-click listener.
        addChildClickViewIds(R.id.rb_j_c_status)
    }

    override fun convert(holder: BaseViewHolder, item: HighClassTestBean) {
        holder.setText(R.id.tv_j_c_name, item.title)
        val roundButton = holder.getView<RoundButton>(R.id.rb_j_c_status)
        // Only the exact string "1" shows the completed style. Null, empty or any other value
        // shows the to-do style. Both branches set the text, fill and text colour, so a recycled
        // row never keeps the previous row's look.
        if (item.status == "1") {
            roundButton.text = "已完成"
            // Colours are read through SkinManager so they follow the active skin.
            roundButton.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
            roundButton.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            roundButton.text = "去完成"
            roundButton.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
            roundButton.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
    }
}
