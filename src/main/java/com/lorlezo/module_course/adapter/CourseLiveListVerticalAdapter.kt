/*
 * Builds a vertical live-class list split into sections: head rows show a month taken from the
 * section header string. Content rows show an ItemCourseLiveDate with a day label, live status,
 * HH:mm range and two throttled buttons. The day label and its circle appear only when the item
 * reports isTodayFirst(), and getHeaderString computes the label from the started timestamp.
 * Status, time and click handling follow CourseLiveAdapter, except that listeners receive the
 * non-null item and are read at tap time.
 */
package com.lorlezo.module_course.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.module_course.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 直播列表
 */
class CourseLiveListVerticalAdapter : BaseSectionQuickAdapter<ItemCourseLiveSection, BaseViewHolder>(R.layout.item_course_live, R.layout.item_course_live_list_vertical, arrayListOf()) {

    /**
     * Receives the non-null item of a content row when tv_make is tapped; goCourseClickListener
     * does the same for tv_go_course.
     */
    var liveMakeClickListener: ((ItemCourseLiveDate) -> Unit)? = null
    var goCourseClickListener: ((ItemCourseLiveDate) -> Unit)? = null

    fun setLiveMakeClickLis(lis: ((ItemCourseLiveDate) -> Unit)?) {
        liveMakeClickListener = lis
    }

    fun setGoCourseClickLis(lis: ((ItemCourseLiveDate) -> Unit)?) {
        goCourseClickListener = lis
    }

    /**
     * The header is split on "-" and its second part plus "月" is shown, e.g. "x-07-y" gives "07月";
     * the header must contain at least one "-".
     */
    override fun convertHead(helper: BaseViewHolder, item: ItemCourseLiveSection?) {
        if (item != null && item.header != null) {
            val textView = helper.getView<TextView>(R.id.tv_date)
            val value = item.header.split("-")
            textView.text = "${value[1]}月"
        }
    }

    /**
     * A null section binds nothing, and a section with a null t only gets tv_header and ll_line
     * made visible.
     */
    override fun convert(helper: BaseViewHolder, item: ItemCourseLiveSection?) {
        if (item != null) {
            //先默认展示
            helper.getView<TextView>(R.id.tv_header).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_line).visibility = View.VISIBLE
            //获取对应的值
            val addItem = item.t
            if (addItem != null) {
                // Rows not marked by isTodayFirst() hide the label with INVISIBLE, which keeps its
                // space in the layout, and remove the circle with GONE.
                if (addItem.isTodayFirst()) {
                    helper.getView<TextView>(R.id.tv_header).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tv_circle).visibility = View.VISIBLE
                    val started = addItem.started
                    if (started != null) {
                        helper.getView<TextView>(R.id.tv_header).text = getHeaderString(started)
                        // The circle is blue only when the label is exactly "今日"; every other
                        // label, including an empty one from a parse failure, gets the grey
                        // circle.
                        if (getHeaderString(started) == "今日") {
                            helper.getView<TextView>(R.id.tv_circle).setBackgroundResource(R.drawable.shape_live_circle_blue)
                        } else {
                            helper.getView<TextView>(R.id.tv_circle).setBackgroundResource(R.drawable.shape_live_circle_gray)
                        }
                    }

                } else {
                    helper.getView<TextView>(R.id.tv_header).visibility = View.INVISIBLE
                    helper.getView<TextView>(R.id.tv_circle).visibility = View.GONE
                }
                when {
                    // Same mapping as CourseLiveAdapter: "0" is not started with a book or booked
                    // button, "1" is live with a watch button, and anything else is ended with
                    // tv_make hidden.
                    addItem.is_on_air == "0" -> {
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                        helper.setText(R.id.tv_status, "未开始")
                        helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.gray_999999))
                        helper.setGone(R.id.tv_make, true)
//                ["is_make":"0"] 未预约 ["is_make":"1"]已预约
                        if (addItem.is_make == "1") {
                            helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_gray_ract_12_1)
                            helper.setText(R.id.tv_make, "已预约")
                        } else {
                            helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_blue_ract_12_1)
                            helper.setText(R.id.tv_make, "预约")
                        }
                    }
                    addItem.is_on_air == "1" -> {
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
                if (TextUtils.isEmpty(addItem.started)) {
                    helper.setText(
                            R.id.tv_time, ""
                    )
                } else {
                    // ended must be non-null and numeric whenever started is non-empty; both are
                    // epoch seconds formatted in the device time zone.
                    helper.setText(R.id.tv_time,
                            SimpleDateFormat("HH:mm").format(Date(addItem.started!!.toLong() * 1000)) + "-" +
                                    SimpleDateFormat("HH:mm").format(Date(addItem.ended!!.toLong() * 1000))
                    )
                }
                helper.setText(R.id.tv_name, "${addItem.name}")
                helper.setText(R.id.tv_content, "所属课程：${addItem.title}")
                // Only the first tap within 300 ms passes, and it hands this bind's addItem to
                // whichever listener is set at that moment.
                RxView.clicks(helper.getView(R.id.tv_make))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            liveMakeClickListener?.invoke(addItem)
                        }
                RxView.clicks(helper.getView(R.id.tv_go_course))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            goCourseClickListener?.invoke(addItem)
                        }
            }
        }
    }

    /**
     * Turns a started epoch-seconds string into a day label: "今日" for today, "明日" for tomorrow,
     * otherwise the day of month plus "日". For example, if today is the 10th, a start on the 11th
     * of the same month has a DAY_OF_YEAR one higher and yields "明日". A start on the 15th yields
     * "15日".
     */
    private fun getHeaderString(started: String): String {
        try {
            val cal: Calendar = Calendar.getInstance()
            val date = Date(started.toLong() * 1000)
            cal.time = date
            val nowCal: Calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, but only the two calendars are compared with each
            // other, so that offset does not change any result.
            if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)) {
                if (cal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)) {
                    //和今日对比
                    return "今日"
                } else if (nowCal.get(Calendar.DAY_OF_YEAR)+1 == cal.get(Calendar.DAY_OF_YEAR)) {
                    //和明日对比
                    return "明日"
                }
                return "${cal.get(Calendar.DAY_OF_MONTH)}日"
            } else if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) {
                // Covers tomorrow falling in the next month of the same year. If today is the last
                // day of a month and the start is on the 1st of the next, both MONTH and
                // DAY_OF_YEAR are one higher, giving "明日".
                if (cal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) + 1 && nowCal.get(Calendar.DAY_OF_YEAR)+1 == cal.get(Calendar.DAY_OF_YEAR)) {
                    //和明日对比
                    return "明日"
                }
                return "${cal.get(Calendar.DAY_OF_MONTH)}日"
            }
            // A date in a different year shows only its day of the month, unless it is tomorrow.
            val tomorrowCal = nowCal.clone() as Calendar
            // Adding one day to the clone rolls the year over, so a start on the 1st of next year
            // matches when today is the last day of the year; nowCal itself stays unchanged.
            tomorrowCal.add(Calendar.DAY_OF_YEAR, 1)
            if (cal.get(Calendar.YEAR) == tomorrowCal.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == tomorrowCal.get(Calendar.DAY_OF_YEAR)) {
                //和明日对比
                return "明日"
            }
            return "${cal.get(Calendar.DAY_OF_MONTH)}日"
        } catch (e: Exception) {
            // A non-numeric started string makes toLong throw NumberFormatException, which lands
            // here and yields an empty label.
            e.printStackTrace()
            return ""
        }
    }
}
