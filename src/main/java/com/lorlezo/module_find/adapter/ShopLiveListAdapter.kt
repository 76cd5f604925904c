/*
 * Shows live sessions, each with an action button whose colors and text depend on the session's
 * status, and keeps the list collapsed to at most five rows until it is expanded. setExpendStatus
 * flips the expendStatus flag that getItemCount reads. updateData rebinds a single session after
 * its state changes, which runs convert again for that row.
 */
package com.lorlezo.module_find.adapter

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

class ShopLiveListAdapter :
        BaseQuickAdapter<ItemLiveBean, BaseViewHolder>(R.layout.item_live) {

    private var expendStatus = false

    init {
        // Registering the button id lets the base adapter's child click listener receive taps on
        // the action button.
        addChildClickViewIds(R.id.rb_live_btn)
    }

    override fun getItemCount(): Int {
        return if (expendStatus) {
            data.size
        } else {
            // When collapsed, the list shows the smaller of five and the data size, so 8 sessions
            // show 5 rows and 3 sessions show 3.
            5.coerceAtMost(data.size)
        }
    }

    /**
     * Toggles between the collapsed and full list and returns the new state so the caller can
     * update its own toggle control. A full data set refresh is used because the item count itself
     * changes.
     */
    fun setExpendStatus(): Boolean {
        expendStatus = !expendStatus
        notifyDataSetChanged()
        return expendStatus
    }

    override fun convert(holder: BaseViewHolder, item: ItemLiveBean) {
        val rbLiveBtn = holder.getView<RoundButton>(R.id.rb_live_btn)
        holder.setText(R.id.tv_live_name, item.name)
        holder.setText(R.id.tv_live_time, item.live_time)
        // Any other live status shows the reservation state
        when (item.live_status) {
            "1" -> {
                // Each branch sets the fill, stroke and text color together because the button is
                // reused across rows; leaving any one out would carry over the previous row's
                // style.
                rbLiveBtn.setBtnSolidColor(
                        SkinManager.get().getColor(R.color.color_e85b46)
                )
                rbLiveBtn.setStrokeWidthAndColor(
                        SizeUtils.dp2px(1f),
                        SkinManager.get().getColor(R.color.color_e85b46)
                )
                rbLiveBtn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                holder.setText(R.id.rb_live_btn, "正在直播，立即进入 >>")
            }
            "2" -> {
                rbLiveBtn.setBtnSolidColor(
                        SkinManager.get().getColor(R.color.transparent)
                )
                rbLiveBtn.setStrokeWidthAndColor(
                        SizeUtils.dp2px(1f),
                        SkinManager.get().getColor(R.color.color_bdc2ce)
                )
                rbLiveBtn.setTextColor(SkinManager.get().getColor(R.color.color_bdc2ce))
                holder.setText(R.id.rb_live_btn, "回放生成中")
            }
            "3" -> {
                rbLiveBtn.setBtnSolidColor(
                        SkinManager.get().getColor(R.color.blue_3982f7)
                )
                rbLiveBtn.setStrokeWidthAndColor(
                        SizeUtils.dp2px(1f),
                        SkinManager.get().getColor(R.color.blue_3982f7)
                )
                rbLiveBtn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                holder.setText(R.id.rb_live_btn, "看回放")
            }
            else -> {
                // An is_make of "1" gives the grey outlined reserved look, and any other value
                // gives the blue filled reservation button.
                if (item.is_make == "1") {
                    rbLiveBtn.setBtnSolidColor(
                            SkinManager.get().getColor(R.color.transparent)
                    )
                    rbLiveBtn.setStrokeWidthAndColor(
                            SizeUtils.dp2px(1f),
                            SkinManager.get().getColor(R.color.color_bdc2ce)
                    )
                    rbLiveBtn.setTextColor(SkinManager.get().getColor(R.color.color_bdc2ce))
                    holder.setText(R.id.rb_live_btn, "已预约")
                } else {
                    rbLiveBtn.setBtnSolidColor(
                            SkinManager.get().getColor(R.color.blue_3982f7)
                    )
                    rbLiveBtn.setStrokeWidthAndColor(
                            SizeUtils.dp2px(1f),
                            SkinManager.get().getColor(R.color.blue_3982f7)
                    )
                    rbLiveBtn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                    holder.setText(R.id.rb_live_btn, "预约")
                }
            }
        }
    }

    fun updateData(bean: ItemLiveBean){
        // indexOf matches by equals, so a bean that is not in data yields -1 and the range check
        // skips the refresh. The null payload makes the row rebind fully through convert.
        val position = data.indexOf(bean)
        if (position >= 0 && position < data.size) {
            notifyItemChanged(position, null)
        }
    }
}
