/*
 * Turns a year of daily study records into the totals, texts and day, week or month buckets that a
 * DaKaChildContract.View shows. initData(Bundle) comes first, since it stores the tab filter and
 * overall count that later calls read. initData(YearStatisticsBean) then stores the reference
 * time, sends summary texts and totals, and calls groupDataByType. groupDataByType uses the shared
 * cal calendar to bucket the twelve months ending at currentTime, fills allList and shows the
 * first three buckets; loadMoreList pages through the rest seven at a time using showListCount.
 * The heavy work runs in doOnNext of an Observable passed to ioToMainThread, and most view calls
 * come from the subscribe callbacks.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAccuracyBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean
import com.lorlezo.lib_model.bean.tiku.DaKaItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.module_tiku.contract.DaKaChildContract
import io.reactivex.Observable
import java.util.Calendar

/**
 * State shared between calls lives in fields: tabKey and totalCount from the bundle, currentTime
 * from the year bean, and allList with showListCount for paging.
 */
class DaKaChildPresenter : BasePresenter<DaKaChildContract.View>(),
    DaKaChildContract.Presenter {


    var mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * refresh has an empty body, so calling it does nothing.
     */
    override fun refresh() {
    }

    /**
     * Reference instant in milliseconds from the year bean; groupDataByType uses it both as "now"
     * for labels and as the end of the twelve-month range, so while it is 0 the range ends at the
     * epoch.
     */
    var currentTime = 0L
    /**
     * Bucket size read by groupDataByType when it runs: 0 groups by day, 1 by week, any other
     * value by month, so it must be set before grouping.
     */
    var currentType = 0
    /**
     * How many entries of allList have been sent to the view; the grouping callback sets it to at
     * most 3 and loadMoreList advances it.
     */
    private var showListCount = 0
    /**
     * Overall question count from the bundle, passed unchanged as the first argument of
     * showDoQuestionProgress.
     */
    var totalCount = 0
    /**
     * Scratch calendar reused for the range, every label and the week and month matching; each
     * step sets its time first, because the step before leaves it moved, for example by the add
     * calls in the label code.
     */
    val cal = Calendar.getInstance()
    /**
     * Non-empty buckets from the last grouping, newest first.
     */
    private var allList = arrayListOf<DaKaItemBean>()
    /**
     * An empty string means no tab filtering; otherwise only records whose tab_key equals it are
     * counted in totals and buckets.
     */
    var tabKey = ""
    override fun initData(bundle: Bundle?) {
        // A null bundle or missing key leaves tabKey empty, which turns tab filtering off.
        tabKey = bundle?.getString("tab_key") ?: ""
        // total_num arrives as a string and is parsed with toInt after checkNullOrEmptyReturn0.
        totalCount = checkNullOrEmptyReturn0(bundle?.getString("total_num")).toInt()
    }

    /**
     * Fetches accuracy data for the current tab and the given app and reports (totalCount,
     * questions done, bean). On error the view still gets a call, with 0 done and a new
     * QuestionAccuracyBean, so it gets an answer either way.
     */
    override fun loadDoQuestionProgress(appId: String, appType: String) {
        // The subscription is handed to addDispose, as are the other requests in this presenter.
        addDispose(
            ioToMainThread(
                AllModelSingleton.getTKDailyModel()
                    .getQuestionAccuracyData(tabKey, appId, appType)
            ).subscribe({
                // question_count is a string in the bean and is parsed after
                // checkNullOrEmptyReturn0.
                mView.showDoQuestionProgress(
                    totalCount,
                    checkNullOrEmptyReturn0(it.question_count).toInt(), it
                )
            }, {
                mView.showDoQuestionProgress(totalCount, 0, QuestionAccuracyBean())
            })
        )
    }
    /**
     * A null item does nothing. Otherwise it stores currentTime, starts the totals subscription,
     * shows the study texts at once and then regroups the item's list; showStudyData does not wait
     * for the totals.
     */
    override fun initData(item: YearStatisticsBean?) {
        if (item != null) {
            currentTime = item.currentTime
            // Each display text is used only when its raw value is non-empty: an empty
            // earliestTimeStr gives "" even if earliestTimeStr_text is set, and a null _text also
            // gives "".
            val earliestTimeStrText =
                if (item.datastr?.earliestTimeStr.isNullOrEmpty()) "" else item.datastr?.earliestTimeStr_text
                    ?: ""
            val latestTimeStrText =
                if (item.datastr?.latestTimeStr.isNullOrEmpty()) "" else item.datastr?.latestTimeStr_text
                    ?: ""
            val maxTimeStrText =
                if (item.datastr?.max_study_time_week.isNullOrEmpty()) "" else item.datastr?.max_study_time_week_text
                    ?: ""
            // These locals are filled in doOnNext and read in the subscribe callbacks, so the
            // success callback sees the sums for the whole list.
            var tempDoCount = 0
            var tempRightDoCount = 0
            var rate = 0.0
            var sumTime = 0L
            addDispose(ioToMainThread(Observable.just(item.list).doOnNext {

                // A null list adds nothing and leaves every total at 0.
                it?.forEach { dayItem ->
                    if (tabKey != "") {
                        if (tabKey == dayItem.tab_key) {
                            tempDoCount += checkNullOrEmptyReturn0(dayItem.question_count).toInt()
                            tempRightDoCount += checkNullOrEmptyReturn0(dayItem.right_count).toInt()
                            // study_time is parsed as an Int before being added to the Long sum.
                            sumTime += checkNullOrEmptyReturn0(dayItem.study_time).toInt()
                        }
                    } else {
                        tempDoCount += checkNullOrEmptyReturn0(dayItem.question_count).toInt()
                        tempRightDoCount += checkNullOrEmptyReturn0(dayItem.right_count).toInt()
                        sumTime += checkNullOrEmptyReturn0(dayItem.study_time).toInt()
                    }
                }
            }).subscribe({
                // The rate is an unrounded percentage: 30 right of 40 done gives 30 * 100.0 / 40 =
                // 75.0. With no right answers it stays 0.0.
                if (tempRightDoCount > 0) {
                    rate = tempRightDoCount * 100.0 / tempDoCount
                }
                mView.showTotalDoQuestion(tempDoCount, tempRightDoCount, rate, sumTime)
            }, {
                // On error the view gets whatever sums were reached and a rate of 0.0, because
                // rate is only set in the success callback.
                mView.showTotalDoQuestion(tempDoCount, tempRightDoCount, rate, sumTime)
            }))


            // max_study_time is compared with "0" after checkNullOrEmptyReturn0; otherwise bestDay
            // joins the weekday text, two spaces, a fixed label and the time, and it is empty when
            // the value is "0".
            val bestDay = if (checkNullOrEmptyReturn0(item.datastr?.max_study_time).toString() != "0")
                "${item.datastr?.max_study_time_week ?: ""}  学习了${item.datastr?.max_study_time ?: ""}"
            else
                ""
            // Raw values and their texts go to the view together; missing raw values become "".
            mView.showStudyData(
                earliestTimeStr = item.datastr?.earliestTimeStr ?: "",
                earliestTimeStrText = earliestTimeStrText,
                latestTimeStr = item.datastr?.latestTimeStr ?: "",
                latestTimeStrText = latestTimeStrText,
                bestDay = bestDay,
                maxTimeStrText = maxTimeStrText
            )
            // A null list becomes an empty one, so grouping still runs and the view receives empty
            // bucket lists.
            groupDataByType(item.list ?: arrayListOf())
        }
    }

    /**
     * Builds one DaKaItemBean per day, week or month of the twelve months ending at currentTime,
     * labels it and sums the matching records. Buckets with any study time or questions are kept
     * in allList and shown; maxDoCount and maxStudyTime are the largest bucket totals, scaled up
     * before they reach showData.
     */
    override fun groupDataByType(list: List<DayStatisticsBean>) {
        // allList is cleared at call time, before the new grouping finishes, while showListCount
        // keeps its old value until the success callback resets it.
        allList.clear()
        var maxDoCount = 0
        var maxStudyTime = 0L
        var maxYear = 0
        var maxMonth = 0
        var maxDay = 0
        addDispose(ioToMainThread(
            Observable.just(list)
                .doOnNext {
                    // maxYear, maxMonth (1-based) and maxDay are the date of currentTime and serve
                    // as the reference for the "today", "this week" and "this month" labels.
                    cal.timeInMillis = currentTime
                    maxYear = cal.get(Calendar.YEAR)
                    maxMonth = cal.get(Calendar.MONTH) + 1
                    maxDay = cal.get(Calendar.DAY_OF_MONTH)
                    // The range starts at the same clock time twelve months earlier: June 15 at
                    // 10:00 gives June 15 of the year before at 10:00.
                    cal.add(Calendar.MONTH, -12)
                    val startTime = cal.timeInMillis
                    val endTime = currentTime
                    // Each group is an array of calendars: one date for a day, [begin, end] for a
                    // week or month.
                    val groupedDates = when (currentType) {
                        0 -> groupDatesByDay(startTime, endTime)
                        1 -> groupDatesByWeek(startTime, endTime)
                        else -> groupDatesByMonth(startTime, endTime)
                    }.reversed()
                    groupedDates.forEach {
                        val item = DaKaItemBean()
                        if (it.isNotEmpty()) {
                            // An empty group keeps the bean's own default startTime.
                            item.startTime = it[0].timeInMillis
                        }
                        // Day groups hold one calendar, so their endTime keeps the bean's default.
                        if (it.size > 1) {
                            item.endTime = it[1].timeInMillis
                        }
                        var startStr = ""
                        var endStr = ""
                        cal.timeInMillis = item.startTime
                        // Day labels compare the bucket start with the date of currentTime. cal
                        // moves forward one day at a time to test for today, yesterday or the day
                        // before; other days are written as M/D, or Y/M/D when the year differs
                        // from currentTime's year.
                        when (currentType) {
                            0 -> {
                                if (cal.get(Calendar.YEAR) == maxYear && cal.get(Calendar.MONTH) + 1 == maxMonth && cal.get(
                                        Calendar.DAY_OF_MONTH
                                    ) == maxDay
                                ) {
                                    startStr = "今天"
                                } else {
                                    // If start plus one day equals today, the start was yesterday;
                                    // the next add tests start plus two days for the day before.
                                    cal.add(Calendar.DAY_OF_MONTH, 1)
                                    if (cal.get(Calendar.YEAR) == maxYear && cal.get(Calendar.MONTH) + 1 == maxMonth && cal.get(
                                            Calendar.DAY_OF_MONTH
                                        ) == maxDay
                                    ) {
                                        startStr = "昨天"
                                    } else {
                                        cal.add(Calendar.DAY_OF_MONTH, 1)
                                        if (cal.get(Calendar.YEAR) == maxYear && cal.get(Calendar.MONTH) + 1 == maxMonth && cal.get(
                                                Calendar.DAY_OF_MONTH
                                            ) == maxDay
                                        ) {
                                            startStr = "前天"
                                        } else {
                                            // The checks above moved cal forward two days, so it
                                            // is reset before formatting.
                                            cal.timeInMillis = item.startTime
                                            startStr = if (maxYear == cal.get(Calendar.YEAR)) {
                                                "${cal.get(Calendar.MONTH) + 1}/${cal.get(Calendar.DAY_OF_MONTH)}"
                                            } else {
                                                "${cal.get(Calendar.YEAR)}/${cal.get(Calendar.MONTH) + 1}/${cal.get(
                                                    Calendar.DAY_OF_MONTH
                                                )}"
                                            }

                                        }
                                    }
                                }
                                // Day labels have no end part.
                                endStr = ""
                            }
                            1 -> {
                                // nowCal is a copy set to currentTime. isSameWeek sets
                                // firstDayOfWeek on both calendars, so cal keeps a Monday week
                                // start afterwards.
                                val nowCal = cal.clone() as Calendar
                                nowCal.timeInMillis = currentTime
                                if (isSameWeek(cal, nowCal)) {
                                    startStr = "本周"
                                    endStr = ""
                                } else {
                                    // If the start moved forward one week falls in the current
                                    // week, the bucket is last week.
                                    cal.add(Calendar.WEEK_OF_YEAR, 1)
                                    if (isSameWeek(cal, nowCal)) {
                                        startStr = "上周"
                                        endStr = ""
                                    } else {
                                        // Older weeks show both dates; within currentTime's year,
                                        // a week starting 3/4 becomes "3/4-3/10" after the join
                                        // below.
                                        cal.timeInMillis = item.startTime
                                        startStr = if (maxYear == cal.get(Calendar.YEAR)) {
                                            "${cal.get(Calendar.MONTH) + 1}/${cal.get(Calendar.DAY_OF_MONTH)}"
                                        } else {
                                            "${cal.get(Calendar.YEAR)}/${cal.get(Calendar.MONTH) + 1}/${cal.get(
                                                Calendar.DAY_OF_MONTH
                                            )}"
                                        }
                                        cal.timeInMillis = item.endTime
                                        endStr = if (maxYear == cal.get(Calendar.YEAR)) {
                                            "${cal.get(Calendar.MONTH) + 1}/${cal.get(Calendar.DAY_OF_MONTH)}"
                                        } else {
                                            "${cal.get(Calendar.YEAR)}/${cal.get(Calendar.MONTH) + 1}/${cal.get(
                                                Calendar.DAY_OF_MONTH
                                            )}"
                                        }
                                    }
                                }
                            }
                            else -> {
                                // Months match on year and 1-based month only. One month forward
                                // from the start tests for last month; older months show the month
                                // number with a fixed suffix, plus the year when it differs.
                                if (cal.get(Calendar.YEAR) == maxYear && cal.get(Calendar.MONTH) + 1 == maxMonth) {
                                    startStr = "本月"
                                    endStr = ""
                                } else {
                                    cal.add(Calendar.MONTH, 1)
                                    if (cal.get(Calendar.YEAR) == maxYear && cal.get(Calendar.MONTH) + 1 == maxMonth) {
                                        startStr = "上月"
                                        endStr = ""
                                    } else {
                                        cal.timeInMillis = item.startTime
                                        startStr = if (maxYear == cal.get(Calendar.YEAR)) {
                                            "${cal.get(Calendar.MONTH) + 1}月"
                                        } else {
                                            "${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月"
                                        }
                                    }
                                }
                            }
                        }
                        // The end part is appended after a hyphen only when one exists.
                        item.week = if (endStr.isEmpty())
                            startStr
                        else
                            "$startStr-$endStr"
                        // Every record is checked against every bucket, so the cost is buckets
                        // times records; walking backwards does not change the sums.
                        for (i in list.size - 1 downTo 0) {
                            // Same tab filter as in initData: with a non-empty tabKey, records of
                            // other tabs are skipped.
                            if (tabKey != "") {
                                if (tabKey == list.getOrNull(i)?.tab_key) {
                                    when (currentType) {
                                        // A record matches a day when its ctime, read as seconds
                                        // and multiplied by 1000, formats to the same yyyy-MM-dd
                                        // as the bucket start, both in the default time zone.
                                        0 -> {
                                            list.getOrNull(i)?.apply {
                                                if (TimeUtils.millis2String(
                                                        checkNullOrEmptyReturn0(
                                                            ctime
                                                        ).toInt() * 1000L, "yyyy-MM-dd"
                                                    ) == TimeUtils.millis2String(
                                                        item.startTime,
                                                        "yyyy-MM-dd"
                                                    )
                                                ) {
                                                    // The bucket counts are strings; each is parsed,
                                                    // increased and written back as text.
                                                    item.rightCount =
                                                        (checkNullOrEmptyReturn0(item.rightCount).toInt() + checkNullOrEmptyReturn0(
                                                            right_count
                                                        ).toInt()).toString()
                                                    // The bucket total adds right_count and wrong_count
                                                    // of each record, unlike initData's totals, which
                                                    // add question_count.
                                                    item.totalCount =
                                                        (checkNullOrEmptyReturn0(item.totalCount).toInt() + checkNullOrEmptyReturn0(
                                                            right_count
                                                        ).toInt() + checkNullOrEmptyReturn0(
                                                            wrong_count
                                                        ).toInt()).toString()
                                                    item.studyTime =
                                                        (checkNullOrEmptyReturn0(item.studyTime).toLong() + checkNullOrEmptyReturn0(
                                                            study_time
                                                        ).toLong()).toString()
                                                }
                                            }
                                        }
                                        // A record matches a week when isSameWeek finds the same
                                        // Monday for the bucket start in cal and the record time
                                        // in nowCal.
                                        1 -> {
                                            cal.timeInMillis = item.startTime
                                            val nowCal = cal.clone() as Calendar
                                            list.getOrNull(i)?.apply {
                                                nowCal.timeInMillis =
                                                    checkNullOrEmptyReturn0(ctime).toInt() * 1000L
                                                if (isSameWeek(cal, nowCal)) {
                                                    item.rightCount =
                                                        (checkNullOrEmptyReturn0(item.rightCount).toInt() + checkNullOrEmptyReturn0(
                                                            right_count
                                                        ).toInt()).toString()
                                                    item.totalCount =
                                                        (checkNullOrEmptyReturn0(item.totalCount).toInt() + checkNullOrEmptyReturn0(
                                                            right_count
                                                        ).toInt() + checkNullOrEmptyReturn0(
                                                            wrong_count
                                                        ).toInt()).toString()
                                                    item.studyTime =
                                                        (checkNullOrEmptyReturn0(item.studyTime).toLong() + checkNullOrEmptyReturn0(
                                                            study_time
                                                        ).toLong()).toString()
                                                }
                                            }
                                        }
                                        else -> {
                                            // A record matches a month when the bucket start in
                                            // nowCal and the record time in cal share both year
                                            // and month.
                                            val nowCal = cal.clone() as Calendar
                                            nowCal.timeInMillis = item.startTime
                                            list.getOrNull(i)?.apply {
                                                cal.timeInMillis =
                                                    checkNullOrEmptyReturn0(ctime).toInt() * 1000L
                                                if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && cal.get(
                                                        Calendar.MONTH
                                                    ) == nowCal.get(Calendar.MONTH)
                                                ) {
                                                    item.rightCount =
                                                        (checkNullOrEmptyReturn0(item.rightCount).toInt() + checkNullOrEmptyReturn0(
                                                            right_count
                                                        ).toInt()).toString()
                                                    item.totalCount =
                                                        (checkNullOrEmptyReturn0(item.totalCount).toInt() + checkNullOrEmptyReturn0(
                                                            right_count
                                                        ).toInt() + checkNullOrEmptyReturn0(
                                                            wrong_count
                                                        ).toInt()).toString()
                                                    item.studyTime =
                                                        (checkNullOrEmptyReturn0(item.studyTime).toLong() + checkNullOrEmptyReturn0(
                                                            study_time
                                                        ).toLong()).toString()
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The same three matching rules, applied to every record because
                                // no tab filter is set.
                                when (currentType) {
                                    0 -> {
                                        list.getOrNull(i)?.apply {
                                            if (TimeUtils.millis2String(
                                                    checkNullOrEmptyReturn0(ctime).toInt() * 1000L,
                                                    "yyyy-MM-dd"
                                                ) == TimeUtils.millis2String(
                                                    item.startTime, "yyyy-MM-dd"
                                                )
                                            ) {
                                                item.rightCount =
                                                    (checkNullOrEmptyReturn0(item.rightCount).toInt() + checkNullOrEmptyReturn0(
                                                        right_count
                                                    ).toInt()).toString()
                                                item.totalCount =
                                                    (checkNullOrEmptyReturn0(item.totalCount).toInt() + checkNullOrEmptyReturn0(
                                                        right_count
                                                    ).toInt() + checkNullOrEmptyReturn0(
                                                        wrong_count
                                                    ).toInt()).toString()
                                                item.studyTime =
                                                    (checkNullOrEmptyReturn0(item.studyTime).toLong() + checkNullOrEmptyReturn0(
                                                        study_time
                                                    ).toLong()).toString()
                                            }
                                        }
                                    }
                                    1 -> {
                                        cal.timeInMillis = item.startTime
                                        val nowCal = cal.clone() as Calendar
                                        list.getOrNull(i)?.apply {
                                            nowCal.timeInMillis =
                                                checkNullOrEmptyReturn0(ctime).toInt() * 1000L
                                            if (isSameWeek(cal, nowCal)) {
                                                item.rightCount =
                                                    (checkNullOrEmptyReturn0(item.rightCount).toInt() + checkNullOrEmptyReturn0(
                                                        right_count
                                                    ).toInt()).toString()
                                                item.totalCount =
                                                    (checkNullOrEmptyReturn0(item.totalCount).toInt() + checkNullOrEmptyReturn0(
                                                        right_count
                                                    ).toInt() + checkNullOrEmptyReturn0(
                                                        wrong_count
                                                    ).toInt()).toString()
                                                item.studyTime =
                                                    (checkNullOrEmptyReturn0(item.studyTime).toLong() + checkNullOrEmptyReturn0(
                                                        study_time
                                                    ).toLong()).toString()
                                            }
                                        }
                                    }
                                    else -> {
                                        val nowCal = cal.clone() as Calendar
                                        nowCal.timeInMillis = item.startTime
                                        list.getOrNull(i)?.apply {
                                            cal.timeInMillis =
                                                checkNullOrEmptyReturn0(ctime).toInt() * 1000L
                                            if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && cal.get(
                                                    Calendar.MONTH
                                                ) == nowCal.get(Calendar.MONTH)
                                            ) {
                                                item.rightCount =
                                                    (checkNullOrEmptyReturn0(item.rightCount).toInt() + checkNullOrEmptyReturn0(
                                                        right_count
                                                    ).toInt()).toString()
                                                item.totalCount =
                                                    (checkNullOrEmptyReturn0(item.totalCount).toInt() + checkNullOrEmptyReturn0(
                                                        right_count
                                                    ).toInt() + checkNullOrEmptyReturn0(
                                                        wrong_count
                                                    ).toInt()).toString()
                                                item.studyTime =
                                                    (checkNullOrEmptyReturn0(item.studyTime).toLong() + checkNullOrEmptyReturn0(
                                                        study_time
                                                    ).toLong()).toString()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Bucket accuracy: 3 right of 4 gives Arith.round(75.0, 1), stored as a
                        // string; a bucket with no questions gets "0.0" and skips the division.
                        val itemTotal=checkNullOrEmptyReturn0(item.totalCount).toInt()
                        if(itemTotal<=0){
                            item.accuracyRate="0.0"
                        }else {
                            item.accuracyRate = Arith.round(
                                checkNullOrEmptyReturn0(item.rightCount).toInt() * 100.0 / itemTotal,
                                1
                            ).toString()
                        }

                        // Dropped buckets also pass through here, but their counts are 0 and do
                        // not raise the maxima.
                        if (itemTotal > maxDoCount) {
                            maxDoCount = itemTotal
                        }
                        if (checkNullOrEmptyReturn0(item.studyTime).toLong() > maxStudyTime) {
                            maxStudyTime = checkNullOrEmptyReturn0(item.studyTime).toLong()
                        }
                        // A bucket is kept when its study time or question total, as strings after
                        // checkNullOrEmptyReturn0, is not "0", so empty days, weeks and months are
                        // not listed.
                        if (checkNullOrEmptyReturn0(item.studyTime) != "0" || checkNullOrEmptyReturn0(
                                item.totalCount
                            ) != "0"
                        ) {
                            allList.add(item)
                        }
                    }
                    // Headroom above the largest total: 40 becomes (40 * 1.2).toInt() = 48, while
                    // small values just get 1 added, so 3 becomes 4 and 0 becomes 1.
                    maxDoCount = if (maxDoCount > 5) {
                        (maxDoCount * 1.2).toInt()
                    } else {
                        maxDoCount + 1
                    }
                    // Study time is scaled the same way, so 5000 becomes 6000; the value sent to
                    // showData is then raised to at least 3600.
                    maxStudyTime = (maxStudyTime * 1.2).toLong()

                }).subscribe({
                // The first view call shows at most three buckets, and the flag tells whether more
                // exist. showListCount records how many were sent so that loadMoreList continues
                // from there.
                if (allList.size > 3) {
                    val showList = arrayListOf<DaKaItemBean>()
                    showList.addAll(allList.subList(0, 3))
                    showListCount = 3
                    mView.showWeeks(showList, true)
                } else {
                    showListCount = allList.size
                    mView.showWeeks(allList, false)
                }
                // In the success path showData receives the full allList; a scaled maximum of 2400
                // is sent as 3600.
                mView.showData(allList, maxDoCount, if(maxStudyTime>3600) maxStudyTime else 3600L)
            }, {
                // On error the view gets empty lists, and the maxima may hold values from a walk
                // that stopped partway.
                mView.showWeeks(arrayListOf(), false)
                mView.showData(arrayListOf(), maxDoCount, if(maxStudyTime>3600) maxStudyTime else 3600L)
            }))

    }


    /**
     * Splits [startTime, endTime] into pairs [Monday, Monday + 6 days] at the start's clock time,
     * with the last end clipped to endTime. The first Monday is taken from the start's week, so
     * the first pair may begin before startTime.
     */
    fun groupDatesByWeek(startTime: Long, endTime: Long): List<Array<Calendar>> {

        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = startTime

        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = endTime

        val result = arrayListOf<Array<Calendar>>()
        var current = startCalendar.clone() as Calendar
        // set(DAY_OF_WEEK, MONDAY) picks the Monday of the week as this calendar's firstDayOfWeek
        // defines it, which here is the default locale's; with a Monday-first week, Wednesday the
        // 10th moves back to Monday the 8th.
        current.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) // 确保从周一开始

        // The loop runs while the week start is not after endTime; the equality test is
        // Calendar.equals, which also compares the calendars' settings.
        while (current.before(endCalendar) || current == endCalendar) {
            val weekBegin = current.clone() as Calendar
            val weekEnd = (current.clone() as Calendar).apply { add(Calendar.DATE, 6) }

            // 如果周结束日期超出了 endTime，就把它设为 endCalendar
            if (weekEnd.after(endCalendar)) {
                // Clipping keeps the final pair from reaching past endTime.
                weekEnd.timeInMillis = endCalendar.timeInMillis
            }

            result.add(arrayOf(weekBegin, weekEnd))
            // Steps to the next Monday.
            current.add(Calendar.WEEK_OF_YEAR, 1)
        }

        return result
    }


    /**
     * Same scheme by calendar month: each pair is [1st of the month, last day of the month], with
     * the last end clipped to endTime.
     */
    fun groupDatesByMonth(startTime: Long, endTime: Long): List<Array<Calendar>> {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = startTime

        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = endTime

        val result = arrayListOf<Array<Calendar>>()
        var current = startCalendar.clone() as Calendar
        // The first pair covers the whole month of startTime, so it may begin before startTime.
        current.set(Calendar.DAY_OF_MONTH, 1) // 确保从每月的1号开始

        while (current.before(endCalendar) || current == endCalendar) {
            val monthBegin = current.clone() as Calendar
            val monthEnd = (current.clone() as Calendar).apply {
                // Adding a month and then setting day 0 resolves, on a lenient calendar, to the
                // last day of the month before: March 1 becomes April 1, then March 31.
                add(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_MONTH, 0)
            } // 直接设置为月底

            // 如果月底日期超出了 endTime，就把它设为 endCalendar
            if (monthEnd.after(endCalendar)) {
                monthEnd.timeInMillis = endCalendar.timeInMillis
            }

            result.add(arrayOf(monthBegin, monthEnd))
            // From a 1st, adding one month lands on the next 1st.
            current.add(Calendar.MONTH, 1)
        }

        return result
    }


    /**
     * Returns one single-element array per step of one day from startTime to endTime.
     */
    fun groupDatesByDay(startTime: Long, endTime: Long): List<Array<Calendar>> {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = startTime

        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = endTime

        val result = arrayListOf<Array<Calendar>>()
        var current = startCalendar.clone() as Calendar

        while (current.before(endCalendar) || current == endCalendar) {
            // Each entry is the loop date moved one day forward, so the first entry is the day
            // after startTime, and if the loop reaches endTime exactly, the last entry is one day
            // after endTime.
            val dayBegin = (current.clone() as Calendar).apply {
                add(Calendar.DAY_OF_MONTH, 1)
            }

            // 每天一项，只含一个日期
            result.add(arrayOf(dayBegin))
            current.add(Calendar.DATE, 1)
        }

        return result
    }


    /**
     * Sends the next page of up to seven buckets after those already shown; the flag tells whether
     * more remain. With 12 buckets and 3 shown, the first call sends indexes 3 to 9 (true), the
     * next sends 10 and 11 (false), and later calls send an empty list.
     */
    override fun loadMoreList() {
        val showList = arrayListOf<DaKaItemBean>()
        // Relies on showListCount not exceeding allList.size, or subList throws; the success
        // callback of groupDataByType sets it within range.
        if (allList.size > showListCount + 7) {
            showList.addAll(allList.subList(showListCount, showListCount + 7))
            showListCount += 7
            mView.showMoreWeeks(showList, true)
        } else {
            // Exactly seven remaining also ends here: with 10 buckets and 3 shown, indexes 3 to 9
            // are sent with false.
            showList.addAll(allList.subList(showListCount, allList.size))
            showListCount = allList.size
            mView.showMoreWeeks(showList, false)
        }
    }


    /**
     * This mutates both calendars by giving them a Monday week start. A week is matched by the
     * date of its Monday, so a week that spans New Year counts as one week.
     */
    private fun isSameWeek(date1: Calendar, date2: Calendar): Boolean {
        // 设置每周的第一天为周一
        date1.firstDayOfWeek = Calendar.MONDAY
        date2.firstDayOfWeek = Calendar.MONDAY

        val monday1 = date1.clone() as Calendar
        // (DAY_OF_WEEK - MONDAY + 7) % 7 is the number of days since Monday: 0 for Monday, 2 for
        // Wednesday, 6 for Sunday. Each copy moves back that many days.
        monday1.add(Calendar.DAY_OF_MONTH, -((monday1.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7))
        val monday2 = date2.clone() as Calendar
        monday2.add(Calendar.DAY_OF_MONTH, -((monday2.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7))

        // weekOfYear1 and weekOfYear2 hold each Monday's year, and week1 and week2 its day of
        // year; clock time plays no part.
        val weekOfYear1 = monday1.get(Calendar.YEAR)
        val weekOfYear2 = monday2.get(Calendar.YEAR)
        val week1 = monday1.get(Calendar.DAY_OF_YEAR)
        val week2 = monday2.get(Calendar.DAY_OF_YEAR)

        // A Sunday moves back six days, so it matches the Monday-to-Saturday before it and not the
        // Monday that follows.
        return weekOfYear1 == weekOfYear2 && week1 == week2
    }


}
