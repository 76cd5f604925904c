/*
 * Binds each ItemCourseLiveDate to an item_course_live row. The is_on_air value picks the status
 * badge, the time colour and whether tv_make shows, and the started and ended epoch seconds become
 * an HH:mm range. Taps on tv_make and tv_go_course are throttled and passed to the two listener
 * properties. Those listeners are read when a tap arrives, so setting them after rows are bound
 * still takes effect.
 */
package com.lorlezo.module_course.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.module_course.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 直播列表
 */
class CourseLiveAdapter : BaseQuickAdapter<ItemCourseLiveDate, BaseViewHolder>(R.layout.item_course_live) {

    /**
     * Called with the bound row's item, which may be null, when tv_make is tapped;
     * goCourseClickListener does the same for tv_go_course.
     */
    var liveMakeClickListener: ((ItemCourseLiveDate?) -> Unit)? = null
    var goCourseClickListener: ((ItemCourseLiveDate?) -> Unit)? = null

    fun setLiveMakeClickLis(lis: ((ItemCourseLiveDate?) -> Unit)?) {
        liveMakeClickListener = lis
    }

    fun setGoCourseClickLis(lis: ((ItemCourseLiveDate?) -> Unit)?) {
        goCourseClickListener = lis
    }

    override fun convert(helper: BaseViewHolder, item: ItemCourseLiveDate?) {
        when {
            // Status "0" is not started; the true flag keeps tv_make visible, and is_make then
            // picks the booked or the book style.
            item?.is_on_air == "0" -> {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                helper.setText(R.id.tv_status, "未开始")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.gray_999999))
                helper.setGone(R.id.tv_make, true)
//                ["is_make":"0"] 未预约 ["is_make":"1"]已预约
                if (item.is_make == "1") {
                    helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_gray_ract_12_1)
                    helper.setText(R.id.tv_make, "已预约")
                } else {
                    helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_blue_ract_12_1)
                    helper.setText(R.id.tv_make, "预约")
                }
            }
            item?.is_on_air == "1" -> {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_red_ract_3_1)
                helper.setText(R.id.tv_status, "直播中")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.red_f16e69))
                helper.setGone(R.id.tv_make, true)
                helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_blue_ract_12_1)
                helper.setText(R.id.tv_make, "观看直播")
            }
            else -> {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                helper.setText(R.id.tv_status, "已结束")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.gray_999999))
                helper.setGone(R.id.tv_make, false)
            }
        }
        if (TextUtils.isEmpty(item?.started)) {
            helper.setText(R.id.tv_time, "")
        } else {
            // Seconds are multiplied by 1000 for Date and formatted in the device time zone, e.g.
            // started "0" and ended "3600" give "00:00-01:00" in UTC; ended must be a non-null
            // number whenever started is non-empty.
            helper.setText(R.id.tv_time,
                    SimpleDateFormat("HH:mm").format(Date(item!!.started!!.toLong() * 1000)) + "-" +
                    SimpleDateFormat("HH:mm").format(Date(item.ended!!.toLong() * 1000))
            )
        }
        helper.setText(R.id.tv_name, "${item?.name}")
        helper.setText(R.id.tv_content, "所属课程：${item?.title}")
        // throttleFirst passes the first tap and drops further taps within 300 ms; the lambda
        // captures this bind's item, so the listener receives the item of the row that was tapped.
        RxView.clicks(helper.getView(R.id.tv_make))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    liveMakeClickListener?.invoke(item)
                }
        RxView.clicks(helper.getView(R.id.tv_go_course))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    goCourseClickListener?.invoke(item)
                }
    }
}
