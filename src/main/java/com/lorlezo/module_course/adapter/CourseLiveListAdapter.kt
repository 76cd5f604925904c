/*
 * Binds each ItemLiveBean to an item_live row whose RoundButton is styled from live_status, with
 * colours read through SkinManager. Taps on that button are routed by status. A live row ("1")
 * goes to the live-home listener, and a not-started row ("0") goes to the appointment listener or
 * shows a toast if it is already booked. Every other status hands the tap to the row view, and
 * updateData re-binds a single row after its bean changes.
 */
package com.lorlezo.module_course.adapter

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseLiveListAdapter : BaseQuickAdapter<ItemLiveBean, BaseViewHolder>(R.layout.item_live) {

    /**
     * Set through setMakeAnAppointmentListener and invoked only from a tap on a status "0" row
     * that is not yet booked.
     */
    private var mMakeAnAppointmentListener: ((ItemLiveBean) -> Unit)? = null
    /**
     * Set through setGoLiveHomeListener and invoked only for status "1" rows.
     */
    private var mToLiveHomeListener: ((ItemLiveBean) -> Unit)? = null

    fun setMakeAnAppointmentListener(lis: ((ItemLiveBean) -> Unit)?) {
        this.mMakeAnAppointmentListener = lis
    }

    fun setGoLiveHomeListener(list: ((ItemLiveBean) -> Unit)?) {
        this.mToLiveHomeListener = list
    }

    override fun convert(holder: BaseViewHolder, item: ItemLiveBean) {
        val rb:RoundButton = holder.getView(R.id.rb_live_btn)
        holder.setText(R.id.tv_live_name, item.name)
        holder.setText(R.id.tv_live_time, item.live_time)
        // Statuses "1", "2" and "3" have fixed styles; any other value falls to the else branch,
        // where is_make "1" gives the grey booked look and anything else the blue book button.
        when (item.live_status) {
            "1" -> {
                rb.setBtnSolidColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.color_e85b46))
                rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(com.lorlezo.lib_model.R.color.color_e85b46))
                rb.setTextColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.white_ffffff))
                holder.setText(R.id.rb_live_btn, "正在直播，立即进入 >>")
            }
            "2" -> {
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(com.lorlezo.lib_model.R.color.color_bdc2ce))
                rb.setTextColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.color_bdc2ce))
                holder.setText(R.id.rb_live_btn, "回放生成中")
            }
            "3" -> {
                rb.setBtnSolidColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.blue_3982f7))
                rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(com.lorlezo.lib_model.R.color.blue_3982f7))
                rb.setTextColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.white_ffffff))
                holder.setText(R.id.rb_live_btn, "看回放")

            }
            else -> {
                if (item.is_make == "1") {
                    rb.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                    rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(com.lorlezo.lib_model.R.color.color_bdc2ce))
                    rb.setTextColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.color_bdc2ce))
                    holder.setText(R.id.rb_live_btn, "已预约")
                } else {
                    rb.setBtnSolidColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.blue_3982f7))
                    rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(com.lorlezo.lib_model.R.color.blue_3982f7))
                    rb.setTextColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.white_ffffff))
                    holder.setText(R.id.rb_live_btn, "预约")
                }
            }
        }
        // The tap handler branches on live_status again. A status outside "0" to "3" therefore
        // gets the book styling, but its tap still goes to the row view.
        rb.clickWithTrigger {
            if (item.live_status == "1") {
                mToLiveHomeListener?.invoke(item)
            } else if (item.live_status == "0") {
                if (item.is_make == "1") {
                    ToastUtils.showShort("已经预约")
                } else {
                    mMakeAnAppointmentListener?.invoke(item)
                }
            } else {
                // Statuses such as "2" and "3" forward the tap to itemView, so the row's own click
                // handling decides what happens.
                holder.itemView.performClick()
            }
        }

    }

    /**
     * indexOf matches by equals, so bean must equal an entry in data. An absent bean yields -1,
     * fails the range check and refreshes nothing, while a null payload asks for a full re-bind of
     * the matching row.
     */
    fun updateData(bean: ItemLiveBean) {
        val index = data.indexOf(bean)
        if (index in 0 until data.size) {
            notifyItemChanged(index, null)
        }
    }
}
