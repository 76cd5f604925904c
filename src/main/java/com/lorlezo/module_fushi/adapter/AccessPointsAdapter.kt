/*
 * Binds score-estimate sheets to list rows. For each row it decides, from the server times and the
 * unlock flag, which label, icon, score and background to show and what a tap does. Callers
 * register the tap handler with setItemClickLis. Times arrive as strings of epoch seconds.
 */
package com.lorlezo.module_fushi.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager

/**
 * 估分列表项
 */
class AccessPointsAdapter : BaseQuickAdapter<SheetInfoNewBean, BaseViewHolder>(R.layout.item_access_point) {
    /**
     * Null until setItemClickLis is called, so taps before that do nothing.
     */
    private var itemClick: ((SheetInfoNewBean) -> Unit)? = null


    fun setItemClickLis(lis: (SheetInfoNewBean) -> Unit) {
        this.itemClick = lis
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SheetInfoNewBean) {
        holder.setText(R.id.tv_a_access_points_name, item.sheet_title)
        // date_start is in seconds and TimeUtils expects milliseconds. For example, 1600000000
        // times 1000 gives 1600000000000.
        holder.setText(
            R.id.tv_a_access_points_name_1,
            "开放时间：${TimeUtils.millis2String(item.date_start.checkNullOrEmptyReturn0().toLong() * 1000, "yyyy-MM-dd HH:mm")}"
        )
        // Every branch below sets both views' visibility and the click handler, because recycled
        // rows would otherwise keep a previous item's state.
        val acl_a_access_points = holder.getView<XUILinearLayout>(R.id.xll_a_access_points)
        val tv_a_access_points = holder.getView<TextView>(R.id.tv_a_access_points)
        val iv_a_access_points = holder.getView<ImageView>(R.id.iv_a_access_points)
        val tv_a_access_points_score = holder.getView<TextView>(R.id.tv_a_access_points_score)

        // The window is checked against the item's current_time rather than the device clock, so
        // opening follows the time sent with the data.
        val current_time = item.current_time.checkNullOrEmptyReturn0().toLong()
        val date_start = item.date_start.checkNullOrEmptyReturn0().toLong()
        val date_end = item.date_end.checkNullOrEmptyReturn0().toLong()

        // Both ends of the range are inclusive. With start 100 and end 200, a current time of 100
        // or 200 counts as open and 201 does not.
        if (current_time in date_start..date_end) {
            acl_a_access_points.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
            // An unlocked sheet with null or empty answer_json hides both the icon and the score
            // and prompts the user to start estimating.
            if (item.is_unlock == "1" && item.answer_json.isNullOrEmpty()) {
                iv_a_access_points.gone()
                tv_a_access_points_score.gone()
                tv_a_access_points.text = "立即估分"
            } else if (item.is_unlock == "1") {
                val builder = SpanUtils()
                builder.append("我的成绩：")
                    .append(item.myscore.checkNullOrEmptyReturn0())
                    .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    .append(" 分")

                tv_a_access_points_score.text = builder.create()
                iv_a_access_points.gone()
                tv_a_access_points_score.visible()
                tv_a_access_points.text = "查看记录"
            } else {
                iv_a_access_points.visible()
                tv_a_access_points_score.gone()
                tv_a_access_points.text = "立即估分"
            }
            // Inside the window, every state forwards the tap, and the registered listener decides
            // what to open.
            acl_a_access_points.clickWithTrigger {
                itemClick?.invoke(item)
            }
        } else {
            // Outside the window, an unlocked sheet only shows a not-yet-open toast. A locked
            // sheet still forwards the tap and shows the icon.
            if (item.is_unlock == "1") {
                acl_a_access_points.clickWithTrigger {
                    ToastUtils.showShort("未到开放时间")
                }
                iv_a_access_points.gone()
            } else {
                acl_a_access_points.clickWithTrigger {
                    itemClick?.invoke(item)
                }
                iv_a_access_points.visible()

            }
            // Both outside-window cases share the hidden score, the closed label and the gray
            // background.
            tv_a_access_points_score.gone()
            tv_a_access_points.text = "未开放"
            acl_a_access_points.setBackgroundColor(SkinManager.get().getColor(R.color.gray_cccccc))
        }
    }
}
