/*
 * Binds coupon rows in a popup where a tap leaves at most one coupon chosen. Tapping the
 * description area or the select icon toggles that coupon's isOpen flag, clears the flag on every
 * coupon with a different id, then rebinds every row so the icons match. getSelectCoupon reads the
 * choice back from the same flags.
 */
package com.lorlezo.lib_model.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils

class PopCouponUseAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon_use_pop) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        item?.let {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${item.less}"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${item.full}"))
            helper.setText(R.id.tv_title, item.title)
            // Dates show the day only, while the unused-coupon list adds hours and minutes.
            helper.setText(R.id.tv_date, "${if (item.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.start_time!!.toLong() * 1000L, "yyyy.MM.dd")} 至 ${if (item.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.end_time!!.toLong() * 1000L, "yyyy.MM.dd")}")
            // isOpen serves as the selected state, and the icon is taken from it on every bind.
            if (item.isOpen) {
                helper.setBackgroundRes(R.id.tv_select, R.drawable.icon_coupon_select)
            } else {
                helper.setBackgroundRes(R.id.tv_select, R.drawable.icon_select_no)
            }
            helper.getView<LinearLayout>(R.id.ll_desc_ex).setOnClickListener {
                item.isOpen = !item.isOpen
                // Coupons are compared by id, so other entries sharing this id keep their flags.
                data.forEach {
                    if (it.id != item.id) {
                        it.isOpen = false
                    }
                }
                notifyDataSetChanged()
            }
            // Same toggle as the description area, so either target selects or clears this coupon.
            helper.getView<TextView>(R.id.tv_select).setOnClickListener {
                item.isOpen = !item.isOpen
                data.forEach {
                    if (it.id != item.id) {
                        it.isOpen = false
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the first coupon in list order whose isOpen is true, or null when none is set or the
     * list is empty.
     */
    fun getSelectCoupon(): CouponItemBean? {
        data.forEach {
            if (it.isOpen) {
                return it
            }
        }
        return null
    }

}
