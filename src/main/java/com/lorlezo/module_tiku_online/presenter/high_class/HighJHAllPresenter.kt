/*
 * Builds month tabs for a plan period and loads the plan items of the selected month, grouped by
 * day. refresh turns the start, end and current times into monthList, one entry per month from the
 * plan start up to the earlier of the plan end and one month after now, each with the days that
 * fall inside the plan. selectTabIndex reads monthList, so refresh must run first; it then fetches
 * that month's items and places them on the tab's days. jhClick switches one item between added
 * and cancelled, and on success updates the bean, posts an EventBus message and calls back.
 */
package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.high_class.HighJHAllContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class HighJHAllPresenter : BasePresenter<HighJHAllContract.View>(), HighJHAllContract.Presenter {

    var appId = ""
    var appType = ""
    var classId = ""
    /**
     * These times are in milliseconds; the bundle gives seconds, which initData multiplies by
     * 1000, so "1200" becomes 1,200,000.
     */
    var startTime = 0L
    var endTime = 0L
    var nowTime = 0L
    /**
     * This is the last moment shown in the tabs: the earlier of one month after now and the plan
     * end.
     */
    var tempEndTime = 0L

    /**
     * Only refresh fills monthList; selectTabIndex uses it by tab index.
     */
    val monthList = mutableListOf<HighMonthsBean>()

    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("group_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        startTime = bundle?.getString("start_time").checkNullOrEmptyReturn0().toLong() * 1000
        endTime = bundle?.getString("end_time").checkNullOrEmptyReturn0().toLong() * 1000
        nowTime = bundle?.getString("current_time").checkNullOrEmptyReturn0().toLong() * 1000
    }

    override fun refresh() {
        val start = Calendar.getInstance()
        start.timeInMillis = startTime
        val startYear = start.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so +1 gives months 1–12, the same scale stored in
        // HighMonthsBean.month.
        val startMonth = start.get(Calendar.MONTH) + 1
        val startDay = start.get(Calendar.DAY_OF_MONTH)
        val end = Calendar.getInstance()
        end.timeInMillis = endTime
        val endYear = end.get(Calendar.YEAR)
        val endMonth = end.get(Calendar.MONTH) + 1
        val endDay = end.get(Calendar.DAY_OF_MONTH)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = nowTime
        val currentYear = currentCalendar.get(Calendar.YEAR)
        val currentMonth = currentCalendar.get(Calendar.MONTH) + 1
        val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)
        // Moving one month ahead lets the tabs include the next month, which the loop marks as
        // backMonth.
        currentCalendar.add(Calendar.MONTH, 1)
        // Whether the month after the current one is the last month of the plan
        val needEndMonth =
            TimeUtils.millis2String(currentCalendar.timeInMillis, "yyyy-MM") == TimeUtils.millis2String(
                end.timeInMillis,
                "yyyy-MM"
            )
        // With now on 10 March and the plan end on 20 June, the limit is 10 April; with the plan
        // end on 5 April, it is 5 April.
        tempEndTime = currentCalendar.timeInMillis.coerceAtMost(endTime)
        currentCalendar.timeInMillis = tempEndTime
        var needScrollIndex = -1
        // getMonthsBetweenDates moves start forward as it runs, so the start year, month and day
        // must be read before this call.
        val listTimes = getMonthsBetweenDates(start, currentCalendar)
        monthList.clear()
        listTimes.forEachIndexed { index, time ->
            val highMonthsBean = HighMonthsBean()
            highMonthsBean.time = time
            // currentCalendar is reused here as scratch space; its current-date fields were saved
            // earlier in currentYear, currentMonth and currentDay.
            currentCalendar.timeInMillis = time
            highMonthsBean.month = currentCalendar.get(Calendar.MONTH) + 1
            highMonthsBean.year = currentCalendar.get(Calendar.YEAR)
            if (currentYear == highMonthsBean.year && currentMonth == highMonthsBean.month) {
                highMonthsBean.nowMonth = true
                // The index stays -1 when the current month is not among the tabs, for example
                // when the plan starts later.
                needScrollIndex = index
            }
            // backMonth marks each tab month that is later than the current month.
            if (highMonthsBean.year > currentYear || (highMonthsBean.year == currentYear && highMonthsBean.month > currentMonth)) {
                highMonthsBean.backMonth = true
            }
            // getActualMaximum gives the real length of the month, for example 29 for a February
            // in a leap year.
            val days = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            (0 until days).forEach { day ->
                val realDay = day + 1
                // When the plan starts and ends in the same month, only startDay through endDay
                // are kept, for example days 5 to 20.
                if (highMonthsBean.year == startYear && highMonthsBean.month == startMonth && startYear == endYear && startMonth == endMonth) {
                    if (startDay <= realDay && endDay >= realDay) {
                        highMonthsBean.dayList.add(realDay)
                    }
                } else if (highMonthsBean.year == startYear && highMonthsBean.month == startMonth) {
                    if (startDay <= realDay) {
                        highMonthsBean.dayList.add(realDay)
                    }
                } else if (highMonthsBean.year == endYear && highMonthsBean.month == endMonth && needEndMonth) {
                    if (endDay >= realDay) {
                        highMonthsBean.dayList.add(realDay)
                    }
                } else {
                    highMonthsBean.dayList.add(realDay)
                }
            }
            monthList.add(highMonthsBean)
        }
        mView.showMonthTabs(monthList, needScrollIndex)
    }

    /**
     * 这个方法里面会处理 hideDialog
     */
    override fun selectTabIndex(index: Int, needScrollToday: Boolean) {
        // An index with no tab, including any index before refresh has filled monthList, clears
        // the list without showing the wait dialog.
        val monthBean = monthList.getOrNull(index)
        if (monthBean == null) {
            mView.showMonthList(mutableListOf(), -1)
        } else {
            mView.showWaitDialog("")
            val disposable = AllModelSingleton.TKClassModel
                .getClassPanList(classId, monthBean.year, monthBean.month, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        var needScrollDayIndex = -1
                        if (it.isNullOrEmpty()) {
                            mView.showMonthList(mutableListOf(), -1)
                        } else {
                            val returnList = mutableListOf<HighClassPanGroupBean>()
                            // Only the year and month are set here; the day is set for each tab
                            // day in the loop below.
                            val needCalendar = Calendar.getInstance()
                            needCalendar.set(Calendar.YEAR, monthBean.year)
                            needCalendar.set(Calendar.MONTH, monthBean.month - 1)
                            // Items are sorted by start_time, newest first, so each day's list is
                            // newest first; a missing start_time counts as 0.
                            val sortList =
                                it.sortedWith { a, b ->
                                    b.start_time.checkNullOrEmptyReturn0()
                                        .toLong()
                                        .compareTo(a.start_time.checkNullOrEmptyReturn0().toLong())
                                }
                            val map =
                                mutableMapOf<String, MutableList<HighClassPanBean>>()
                            // Items are grouped under a "yyyy.MM.dd" key built from start_time in
                            // seconds times 1000, the same format as timeStr below, so the lookup
                            // matches.
                            sortList.forEach { bean ->
                                val dayStr = TimeUtils.millis2String(
                                    bean.start_time.checkNullOrEmptyReturn0().toLong().times(1000),
                                    "yyyy.MM.dd"
                                )
                                if (map.containsKey(dayStr)) {
                                    map[dayStr]?.add(bean)
                                } else {
                                    val tempList = mutableListOf(bean)
                                    map[dayStr] = tempList
                                }
                            }
                            // One group is made for each allowed day of the tab, even for days
                            // with no items; for those days the map lookup returns null.
                            monthBean.dayList.forEachIndexed { index, day ->
                                needCalendar.set(Calendar.DAY_OF_MONTH, day)
                                val item = HighClassPanGroupBean()
                                item.timeStr = TimeUtils.millis2String(needCalendar.timeInMillis, "yyyy.MM.dd")
                                item.day = day.toString()
                                item.list = map[item.timeStr]
                                // The scroll target is set only when the caller asks for it and
                                // today's date is one of this tab's days.
                                if (needScrollToday && TimeUtils.millis2String(nowTime, "yyyy.MM.dd") == item.timeStr) {
                                    needScrollDayIndex = index
                                }
                                returnList.add(item)
                            }
                            mView.showMonthList(
                                returnList,
                                needScrollDayIndex
                            )
                        }
                        // The dialog opened above is closed on success, whether or not the list
                        // was empty.
                        mView.hideDialog()
                    },
                    {
                        // On failure, the list is cleared and the dialog closed before the error
                        // message is shown.
                        mView.showMonthList(mutableListOf(), -1)
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }
                )
            addDispose(disposable)
        }
    }

    /**
     * 这个方法里面会处理 hideDialog
     */
    override fun jhClick(bean: HighClassPanBean, result: () -> Unit) {
        mView.showWaitDialog("")
        // Status "1" sends a cancel request; any other value sends an add request.
        if (bean.status == "1") {
            val disposable =
                AllModelSingleton.TKClassModel.cancelClassPan(bean.id, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The bean changes only after the server accepts the request. The
                            // event carries the item ID and the new status in msg1 so that other
                            // screens can follow, and result lets the caller redraw the item.
                            bean.status = "0"
                            EventBus.getDefault()
                                .post(EventMessage(EventMessageCode.HIGH_CLASS_JH_STATUS, bean.id ?: "").apply {
                                    msg1 = "0"
                                })
                            result.invoke()
                            mView.hideDialog()
                        },
                        {
                            // On failure, status is left as it was and no event is posted.
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }
                    )
            addDispose(disposable)
        } else {
            val disposable =
                AllModelSingleton.TKClassModel.addClassPan(bean.class_id, bean.id, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // This is the same success path as cancelling, with status and msg1
                            // set to "1".
                            bean.status = "1"
                            EventBus.getDefault()
                                .post(EventMessage(EventMessageCode.HIGH_CLASS_JH_STATUS, bean.id ?: "").apply {
                                    msg1 = "1"
                                })
                            result.invoke()
                            mView.hideDialog()
                        },
                        {
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }
                    )
            addDispose(disposable)
        }
    }


    /**
     * Returns one timestamp per month from startDate's month through endDate's month, comparing
     * years and months only, and moves startDate forward while doing so. For example, 15 Jan to 10
     * Mar gives the millis for 15 Jan, 15 Feb and 15 Mar; an end month earlier than the start
     * gives an empty list.
     */
    private fun getMonthsBetweenDates(startDate: Calendar, endDate: Calendar): List<Long> {
        val months = mutableListOf<Long>()
        val startYear = startDate.get(Calendar.YEAR)
        val startMonth = startDate.get(Calendar.MONTH)
        val endYear = endDate.get(Calendar.YEAR)
        val endMonth = endDate.get(Calendar.MONTH)
        if (endYear == startYear && endMonth < startMonth) {
            return months
        }
        if (endYear > startYear || (endYear == startYear && endMonth >= startMonth)) {
            while (isSameOrBefore(startDate, endDate)) {
                months.add(startDate.timeInMillis)
                startDate.add(Calendar.MONTH, 1)
            }
        }
        return months
    }

    /**
     * Days are ignored here, so 31 March counts as the same as or before 1 March.
     */
    private fun isSameOrBefore(date1: Calendar, date2: Calendar): Boolean {
        val year1 = date1.get(Calendar.YEAR)
        val month1 = date1.get(Calendar.MONTH)
        val year2 = date2.get(Calendar.YEAR)
        val month2 = date2.get(Calendar.MONTH)

        return year1 < year2 || (year1 == year2 && month1 <= month2)
    }
}
