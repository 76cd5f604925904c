/*
 * Binds coupon cards: amounts, title, validity range, description, a horizontal nested list of the
 * goods the coupon applies to, and an expandable description. The expanded state is stored on the
 * item's isOpen flag, so it survives view recycling. Tapping a goods entry opens either an H5 page
 * or the shop detail screen. A null item leaves the row unbound.
 */
package com.lorlezo.module_my.adapter

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponGoods
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_my.R

class CouponAdapter :BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon){
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        item?.let {
            // less goes to tv_min_money and full goes to tv_money_use; each gets a ¥ prefix before
            // formatPrice.
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥"+item.less))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥"+item.full))
            helper.setText(R.id.tv_title, item.title)
            // The times are strings holding seconds, multiplied by 1000 to get milliseconds; for
            // example, "60" becomes 60000. A null or empty value shows 未知 on that side.
            helper.setText(R.id.tv_date,"${if(item.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String((item.start_time?.toLong()?:0)*1000, "yyyy.MM.dd HH:mm")} 至 ${if(item.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String((item.end_time?.toLong()?:0)*1000, "yyyy.MM.dd HH:mm")}")
            helper.setText(R.id.tv_desc_content, it.explanation_simple)

            // A new layout manager and CouponGoodsAdapter are created on every bind, so a recycled
            // view never keeps the previous coupon's goods.
            helper.getView<RecyclerView>(R.id.rv_goods)?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,false)
            var adapter = CouponGoodsAdapter()
            helper.getView<RecyclerView>(R.id.rv_goods)?.adapter = adapter
            adapter.setNewData(it.goods)
            // Inside this lambda, adapter and item are shadowed: item is the tapped CouponGoods,
            // not the coupon.
            adapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as CouponGoods
                // A null is_qtt() counts as "0". The H5 path needs both the flag "1" and a
                // non-empty qtt_url. Otherwise the shop detail screen opens only if goods_id is
                // non-null.
                if (("1" == item.is_qtt() ?: "0") && item.qtt_url.checkNotEmpty()){
                    ARouterUtils.gotoQuantitonH5(mContext,item.qtt_url?:"",TiKuOnLineHelper.getCurrentAppId()?:"",TiKuOnLineHelper.getCurrentAppType()?:"",item.goods_id?:"","0")
                }else{
                    item.goods_id?.let {
                        ARouterUtils.goToShopDetailActivity(it,0,item.app_id,item.app_type,mContext)
                    }
                }
            }
            // Rebinding restores the state from isOpen: open shows ll_desc with icon_arrow_coupon,
            // closed hides it with icon_down_coupon. setBounds is required because
            // setCompoundDrawables draws using the drawable's bounds.
            if (it.isOpen) {
                val drawable1 = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                helper.setGone(R.id.ll_desc, true)
                helper.getView<TextView>(R.id.tv_desc)?.setCompoundDrawables(null, null,drawable1, null)
            } else {
                val drawable1 = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                helper.setGone(R.id.ll_desc, false)
                helper.getView<TextView>(R.id.tv_desc)?.setCompoundDrawables(null, null,drawable1, null)
            }
            // The click flips the views directly based on the current flag and then inverts
            // isOpen, so the next rebind shows the same state as the screen.
            helper.getView<LinearLayout>(R.id.ll_desc_ex)?.setOnClickListener {
                if (item.isOpen) {
                    val drawable1 = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                    drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                    helper.setGone(R.id.ll_desc, false)
                    helper.getView<TextView>(R.id.tv_desc)?.setCompoundDrawables(null, null,drawable1, null)
                } else {
                    val drawable1 = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                    drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                    helper.setGone(R.id.ll_desc, true)
                    helper.getView<TextView>(R.id.tv_desc)?.setCompoundDrawables(null, null,drawable1, null)
                }
                item.isOpen = !item.isOpen
            }
        }
    }

}
