/*
 * Renders the shop category tabs, each with a title and an ad subtitle, and tracks which tab is
 * highlighted. changeSelectTab moves the highlight by refreshing the old row and the new row.
 * convert then reads defaultSelectPosition to style each subtitle as selected or unselected.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.module_find.R

class AdapterShopTab : BaseQuickAdapter<ShopHomeTabData, BaseViewHolder>(R.layout.adapter_shop_home_tab) {

    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is selected before any call
     * to changeSelectTab.
     */
    private var defaultSelectPosition = 0

    override fun convert(helper: BaseViewHolder, item: ShopHomeTabData) {
        helper.getView<TextView>(R.id.adapter_tab_title).text = item.cate_name
        helper.getView<TextView>(R.id.adapter_tab_child_title).text = item.ad_title
        // The divider line is hidden only on the first tab, so separators sit between tabs.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.VISIBLE
        }
        if (defaultSelectPosition == helper.adapterPosition) {
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundResource(R.drawable.blue_radius_10)
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.white_ffffff))
        } else {
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.gray_c7c7c7))
        }
        val layoutParams = helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams
        // A blank or whitespace-only subtitle shrinks to a 3dp strip instead of the full 19dp
        // height.
        if (StringUtils.isTrimEmpty(item.ad_title)) {
            layoutParams.height = SizeUtils.dp2px(3F)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = layoutParams
        } else {
            layoutParams.height = SizeUtils.dp2px(19F)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = layoutParams
        }
    }

    fun changeSelectTab(currentPosition: Int) {
        // Both rebinds run after the field has been updated. For example, moving from 0 to 2
        // redraws row 0 as unselected and row 2 as selected.
        notifyItemChanged(defaultSelectPosition)
        this.defaultSelectPosition = currentPosition
        notifyItemChanged(currentPosition)
    }
}
