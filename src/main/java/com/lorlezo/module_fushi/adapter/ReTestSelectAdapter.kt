/*
 * Shows a list of plain option strings and marks one option, chosen by position, with a check view
 * and blue text. The host changes the mark through setSelectPosition.
 */
package com.lorlezo.module_fushi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.module_fushi.R

class ReTestSelectAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_retest_select) {

    /**
     * Defaults to 0, so the first option is marked until the host sets another.
     */
    private var selectPosition = 0

    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.run {
            helper.setText(R.id.select_name, this)
            helper.setGone(R.id.right_select_tv, helper.adapterPosition == selectPosition)
            if (helper.adapterPosition == selectPosition) {
                helper.setTextColor(R.id.select_name, mContext.resources.getColor(R.color.blue_3982f7))
            } else {
                helper.setTextColor(R.id.select_name, mContext.resources.getColor(R.color.gray_656565))
            }
        }
    }

    /**
     * The rule is by index, so after new data is set the same index stays marked, whatever text is
     * now there; notifyDataSetChanged redraws every row.
     */
    fun setSelectPosition(position: Int) {
        this.selectPosition = position
        notifyDataSetChanged()
    }

}
