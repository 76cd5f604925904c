/*
 * Lists upgrade orders with the goods name and the order amount as a negative price. The amount is
 * formatted by FormatUtils.formatStringPrice and prefixed with "-¥".
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodLevelOrderBean
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * 升级订单列表
 */
class AdapterUpdateOrder : BaseQuickAdapter<GoodLevelOrderBean, BaseViewHolder>(R.layout.item_update_order) {
    override fun convert(holder: BaseViewHolder, item: GoodLevelOrderBean) {
        holder.setText(R.id.tv_name, item.goods_name)
        holder.setText(R.id.tv_summary_price, "-¥" + FormatUtils.formatStringPrice(item.order_amount))
    }
}
