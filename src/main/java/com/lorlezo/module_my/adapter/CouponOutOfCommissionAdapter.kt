/*
 * Binds each row of a coupon list: amounts, title, validity range and a foldable description. The
 * per-item isOpen flag holds the fold state. Each bind redraws the arrow and the description block
 * from that flag, and the row's click listener redraws them and then flips it.
 */
package com.lorlezo.module_my.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_my.R

class CouponOutOfCommissionAdapter : BaseQuickAdapter<CouponItemBean,BaseViewHolder>(R.layout.item_out_coupon){
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        item?.let {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${it.less}"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${item.full}"))
            helper.setText(R.id.tv_title, it.title)
            // start_time and end_time are second counts held as strings, so they are multiplied by
            // 1000 into milliseconds before formatting; for example "1600000000" becomes
            // 1600000000000 ms. A null or empty value prints the fixed placeholder text instead of
            // a date.
            helper.setText(R.id.tv_date, "${if (it.start_time.isNullOrEmpty()) "未知" else(TimeUtils.millis2String(
                item.start_time!!.toLong()*1000,"yyyy.MM.dd HH:mm")) }" +
                    " 至 ${if (it.end_time.isNullOrEmpty()) "未知" else{(TimeUtils.millis2String(it.end_time!!.toLong()*1000,"yyyy.MM.dd HH:mm"))}}")
            helper.setText(R.id.tv_desc_content,item.explanation_simple)
            if (item.isOpen){
                val upDraw = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                // Bounds are set from the minimum size because setCompoundDrawables draws nothing
                // for a drawable without bounds.
                upDraw.setBounds(0, 0, upDraw.minimumWidth,upDraw.minimumHeight)
                helper.setGone(R.id.ll_desc,true)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null,null,upDraw,null)
            }else{
                val downDraw = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                downDraw.setBounds(0, 0, downDraw.minimumWidth,downDraw.minimumHeight)
                helper.setGone(R.id.ll_desc,false)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null,null,downDraw,null)
            }
            // The listener is set again on every bind, so a recycled row always acts on its
            // current item. The branch tests the old isOpen value and applies the opposite state
            // to the views at once. The flag is flipped only afterwards, so the next bind of this
            // row shows the same state.
            helper.getView<LinearLayout>(R.id.ll_desc_ex).setOnClickListener {
                if (item.isOpen){
                    val downDraw = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                    downDraw.setBounds(0, 0, downDraw.minimumWidth,downDraw.minimumHeight)
                    helper.setGone(R.id.ll_desc,false)
                    helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null,null,downDraw,null)
                }else{
                    val upDraw = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                    upDraw.setBounds(0, 0, upDraw.minimumWidth,upDraw.minimumHeight)
                    helper.setGone(R.id.ll_desc,true)
                    helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null,null,upDraw,null)
                }
                item.isOpen = !item.isOpen
            }


        }
    }
}
