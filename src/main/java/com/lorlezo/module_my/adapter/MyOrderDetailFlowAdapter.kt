package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.find.PriceListData
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * 订单价格明细: one row a price; its explanation lines show once showPriceTitleNeed is called.
 */
class MyOrderDetailFlowAdapter : BaseQuickAdapter<PriceListData, BaseViewHolder>(R.layout.item_my_order_flow_price) {
    private var showTitle = false

    fun showPriceTitleNeed() {
        showTitle = true
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PriceListData) {
        holder.setText(R.id.tv_flow_price, item.price)
        holder.setText(R.id.tv_flow_title, item.title?.joinToString("\n") ?: "")
        holder.setGone(R.id.tv_flow_title, !showTitle || item.title.isNullOrEmpty())
    }
}
