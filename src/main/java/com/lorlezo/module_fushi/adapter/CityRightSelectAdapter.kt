/*
 * Drives the right column of the city picker and marks the row whose item id equals the chosen id.
 * That row shows a check view and blue text, and all others use gray text.
 */
package com.lorlezo.module_fushi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ChiShiCityItemBean
import com.lorlezo.module_fushi.R

/**
 *@描述 城市选择适配器
 */
class CityRightSelectAdapter : BaseQuickAdapter<ChiShiCityItemBean, BaseViewHolder>(R.layout.adapter_city_right_select) {

    private var selectId = ""

    override fun convert(helper: BaseViewHolder, item: ChiShiCityItemBean?) {
        item?.run {
            helper.setText(R.id.select_name, name)
            // Matching is by item id rather than position, so the mark follows the city when the
            // list is reloaded or reordered.
            helper.setGone(R.id.right_select_tv, item.id == selectId)
            if (item.id == selectId) {
                helper.setTextColor(R.id.select_name, mContext.resources.getColor(R.color.blue_3982f7))
            } else {
                helper.setTextColor(R.id.select_name, mContext.resources.getColor(R.color.gray_656565))
            }
        }
    }

    /**
     * Refreshes all rows so the old mark is cleared and the new one is drawn.
     */
    fun setSelectId(id: String) {
        this.selectId = id
        notifyDataSetChanged()
    }

}
