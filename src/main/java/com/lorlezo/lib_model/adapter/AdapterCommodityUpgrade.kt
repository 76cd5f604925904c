/*
 * Binds the upgrade levels of a goods item: title, description, list price, the deducted amount,
 * the remaining sum to pay and a nested vertical list of the item's orders. The order list expands
 * and collapses in place. Its open state is kept on the bean itself, so a rebound row shows the
 * same state. Taps on the level view go to the listener set through setLevelClick.
 */
package com.lorlezo.lib_model.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class AdapterCommodityUpgrade : BaseQuickAdapter<GoodsLevelListBean, BaseViewHolder>(R.layout.item_commodity_upgrade) {

    private var levelClickListener: ((GoodsLevelListBean) -> Unit)? = null

    fun setLevelClick(lis: ((GoodsLevelListBean) -> Unit)?) {
        levelClickListener = lis
    }

    override fun convert(holder: BaseViewHolder, item: GoodsLevelListBean) {
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_desc, item.titledesc)
        holder.setText(R.id.tv_price, "¥${item.goods_price}")
        holder.setText(R.id.tv_summary_price, SpanUtils().append("自动抵扣¥ ").append(FormatUtils.formatStringPrice(item.summary_price)).setFontSize(SizeUtils.dp2px(16f)).create())
        // The pay amount is goods_price minus summary_price, raised by 0.001 and rounded half-up
        // to two decimals, then turned into a string through Float. For "99.9" and "30" this gives
        // 69.901 → 69.90 → "69.9", which FormatUtils then formats.
        val payMoney = (BigDecimal(item.goods_price.checkNullOrEmptyReturn0().toDouble() - item.summary_price.checkNullOrEmptyReturn0().toDouble() + 0.001).setScale(2, RoundingMode.HALF_UP).toDouble().toFloat()).toString()
        holder.setText(R.id.tv_pay_money, "¥${FormatUtils.formatStringPrice(payMoney)}")
        holder.getView<RecyclerView>(R.id.rv_order).linear().adapter(AdapterUpdateOrder().apply { setNewInstance(item.order_list) })
        holder.getView<TextView>(R.id.tv_level).clickWithTrigger {
            levelClickListener?.invoke(item)
        }
        // Applies the stored open state: the order list and the up arrow are visible only when
        // open, and the toggle label is flipped 180° around the X axis.
        holder.setGone(R.id.rl_order_list, !item.isOpen)
        holder.setGone(R.id.iv_up, !item.isOpen)
        if (item.isOpen) {
            holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 180f
        } else {
            holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 0f
        }
        // Toggles the bean's flag and updates the same views directly, without notifying the
        // adapter.
        holder.getView<LinearLayout>(R.id.ll_deductible).clickWithTrigger {
            item.isOpen = !item.isOpen
            holder.setGone(R.id.rl_order_list, !item.isOpen)
            holder.setGone(R.id.iv_up, !item.isOpen)
            if (item.isOpen) {
                holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 180f
            } else {
                holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 0f
            }
        }
    }
}
