/*
 * Binds a shop coupon row: the two amounts, the title and the validity period. A null item leaves
 * the row unbound.
 */
package com.lorlezo.module_find.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_find.R

class ShopDetailCouponAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_shop_detail_coupon) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        // Each timestamp is multiplied by 1000 for millis2String, so 90 seconds becomes 90000 ms.
        // A null or empty start or end shows the unknown placeholder on that side of the range.
        item?.apply {
            // Both less and full get the ¥ prefix before FormatUtils.formatPrice formats them.
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥$less"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥$full"))
            helper.setText(R.id.tv_title,title)
            // Times are in seconds
            helper.setText(R.id.tv_date,
                    (if (start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(start_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm"))
                    +" 至 "+(if (end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(end_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm")))
        }
    }
}
