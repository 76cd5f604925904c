package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * 订单详情的收货地址: name and phone, address, count, and the change button when the order allows it.
 */
class MyOrderAddressAdapter : BaseQuickAdapter<OrderDetailAddress, BaseViewHolder>(R.layout.item_order_address) {
    private var showChangeButton = false

    fun setShowChangeButton(show: Boolean) {
        showChangeButton = show
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: OrderDetailAddress) {
        holder.setText(R.id.order_detail_name_and_phone, "${item.name}  ${item.phone}")
        holder.setText(R.id.order_detail_address_detail, item.address)
        holder.setText(R.id.tv_num, "X${item.num}")
        holder.setGone(R.id.btn_modify_address, !showChangeButton)
    }
}
