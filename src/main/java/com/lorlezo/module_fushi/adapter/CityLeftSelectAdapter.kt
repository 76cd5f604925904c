/*
 * Drives the left column of a two-level city filter, where one row at a time is styled as
 * selected. The selected row shows the tv_left marker, dark 16sp text and a white background.
 * Every other row uses gray 14sp text on a light gray background. The host moves the selection
 * with setTempPosition, which restyles all rows.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ChiShiCityItemBean
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager

/**
 *@描述 城市筛选适配器
 */
class CityLeftSelectAdapter : BaseQuickAdapter<ChiShiCityItemBean, BaseViewHolder>(R.layout.adapter_city_left_select) {

    /**
     * Starts at 0, so the first row shows as selected before the host picks anything.
     */
    private var lastSelectPosition = 0

    override fun convert(helper: BaseViewHolder, item: ChiShiCityItemBean?) {
        item?.run {
            helper.setText(R.id.select_name, name)
            // Selection is compared by adapter position, not by item, so replacing the data keeps
            // highlighting the same index.
            if (helper.adapterPosition == lastSelectPosition) {
                helper.setGone(R.id.tv_left, true)
                SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.select_name), R.color.gray_333333)
                SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
                helper.getView<TextView>(R.id.select_name).textSize = 16f
            } else {
                helper.setGone(R.id.tv_left, false)
                SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.select_name), R.color.gray_999999)
                SkinManager.get().setViewBackground(helper.itemView, R.color.gray_f5f5f5)
                helper.getView<TextView>(R.id.select_name).textSize = 14f
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously highlighted row is restyled as
     * unselected and exactly one row shows as selected.
     */
    fun setTempPosition(tempPosition: Int) {
        lastSelectPosition = tempPosition
        notifyDataSetChanged()
    }

}
