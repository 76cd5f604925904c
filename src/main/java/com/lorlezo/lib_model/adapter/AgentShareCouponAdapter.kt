/*
 * Binds coupon rows for a single-choice list. Each row shows the two amounts, the title with its
 * remaining count, and the validity range. A row gets a tick when its layout position equals
 * checkPosition. changeCheckPosition moves the tick and rebinds every row, and getCheckedCouponId
 * reads the id at that same index.
 */
package com.lorlezo.lib_model.adapter

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 *
 * @description 经销共享优惠券列表
 *
 */
class AgentShareCouponAdapter :
    BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_agent_share_coupon) {

    /**
     * Index of the ticked row; -1 means no row is ticked.
     */
    var checkPosition:Int = -1
    override fun convert(helper: BaseViewHolder, item: CouponItemBean) {
        if (checkPosition == helper.layoutPosition) {
            helper.setBackgroundResource(R.id.tv_check,R.drawable.icon_select_yes)
        } else {
            helper.setBackgroundResource(R.id.tv_check,R.drawable.icon_select_no)
        }
        helper.setText(R.id.tv_min_money,FormatUtils.formatPrice("¥${item.less}"))
        helper.setText(R.id.tv_money_use,FormatUtils.formatPrice("¥${item.full}"))
        // SpanUtils applies its styles to the latest append, so only the remaining-count suffix is
        // red and size 10 (true selects sp). The title keeps the view's own style.
        helper.setText(R.id.tv_title,SpanUtils().append(item.title?:"").append("（剩余${item.coupon_num}张）").setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69)).setFontSize(10,true).create())
        helper.setText(R.id.tv_date,"${item.start_time} 至 ${item.end_time}")
    }

    fun changeCheckPosition(position:Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    fun getCheckedCouponId(): String? {
        if (checkPosition < 0){
            return null
        }
        // This guards against a stale index. For example, checkPosition 3 after the data shrinks
        // to 3 items returns null.
        if (data.size > checkPosition) {
            return data[checkPosition].id
        }
        return null
    }

}
