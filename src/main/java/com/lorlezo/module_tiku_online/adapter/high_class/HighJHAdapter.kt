/*
 * Binds each plan item to a row with its title tag, content and a status button. The button shows
 * a studied or to-view state. The button is a child click view, so taps on it reach the
 * child-click listener rather than only the item listener.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HighJHAdapter : BaseQuickAdapter<HighClassPanBean, BaseViewHolder>(R.layout.adapter_high_j_h) {

    init {
        addChildClickViewIds(R.id.rb_j_h_status)
    }

    /**
     * Only status "1" shows the studied style. Null or any other value shows the to-view style.
     * Every branch sets the text and both colours, so recycled rows are fully reset. Colours come
     * from SkinManager so they follow the active skin.
     */
    override fun convert(holder: BaseViewHolder, item: HighClassPanBean) {
        holder.setText(R.id.tv_j_h_tag, item.title)
        holder.setText(R.id.tv_j_h_content, item.content)
        val roundButton = holder.getView<RoundButton>(R.id.rb_j_h_status)
        if (item.status == "1") {
            roundButton.text = "已学习"
            roundButton.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
            roundButton.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            roundButton.text = "去查看"
            roundButton.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
            roundButton.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
    }
}
