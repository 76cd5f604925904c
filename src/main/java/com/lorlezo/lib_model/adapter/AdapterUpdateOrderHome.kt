/*
 * Lists upgrade orders like AdapterUpdateOrder, but builds the amount with SpanUtils so that the
 * currency prefix and the decimals are drawn smaller than the integer part.
 */
package com.lorlezo.lib_model.adapter

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodLevelOrderBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * 升级订单列表
 */
class AdapterUpdateOrderHome : BaseQuickAdapter<GoodLevelOrderBean, BaseViewHolder>(R.layout.item_update_order_home) {
    override fun convert(holder: BaseViewHolder, item: GoodLevelOrderBean) {
        holder.setText(R.id.tv_name, item.goods_name)
        val span = SpanUtils()
        // Splitting "12.50" gives "12" and "50", rendered as "-¥ " and "50" at 0.7 size with "12."
        // at full size. An amount without a point yields only "12.".
        val sb = item.order_amount.checkNullOrEmptyReturn0().split(".")

        span.append("-¥ ").setFontProportion(0.7f)
        sb.forEachIndexed { index, s ->
            if (index == 0) {
                span.append(s).append(".")
            } else {
                span.append(s).setFontProportion(0.7f)
            }
        }
        holder.setText(R.id.tv_summary_price, span.create())
    }
}
