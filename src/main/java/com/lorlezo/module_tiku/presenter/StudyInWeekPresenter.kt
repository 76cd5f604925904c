/*
 * Loads one week of study statistics and turns it into what the view shows: a seven-day chart, a
 * sentence about the busiest day or days, and summary figures. initData must run first, because
 * refresh builds its date range from the start and end times it stores. refresh sends the two
 * dates to the daily model as "yyyy-MM-dd" strings. On the main thread it then walks the week day
 * by day, matching server records by date. The result goes to the view in a single showData call,
 * and the request is registered with addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuDailyModel
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.module_tiku.contract.StudyInWeekContract
import java.util.Calendar

class StudyInWeekPresenter : BasePresenter<StudyInWeekContract.View>(), StudyInWeekContract.Presenter {

    /**
     * Epoch milliseconds for the first day of the week; each chart day is found by stepping a
     * Calendar forward from here.
     */
    private var startTime: Long = 0

    /**
     * Epoch milliseconds for the week's end; refresh overwrites it with the seventh chart day.
     */
    private var endTime: Long = 0

    /**
     * A missing bundle leaves both times at 0, which formats as the epoch date.
     */
    override fun initData(bundle: Bundle?) {
        startTime = bundle?.getLong("start_time") ?: 0L
        endTime = bundle?.getLong("end_time") ?: 0L
    }

    override fun refresh() {
        getMView().showStartEndTime(startTime, endTime)
        val tkDailyModel: TiKuDailyModel = AllModelSingleton.getTKDailyModel()
        val dp = tkDailyModel.getUserStatisticsByWeek(
            TimeUtils.millis2String(startTime, "yyyy-MM-dd"),
            TimeUtils.millis2String(endTime, "yyyy-MM-dd")
        )
            .ioToMainThread()
            .subscribe({
                val cal: Calendar = Calendar.getInstance()
                val chartList = mutableListOf<DayStatisticsBean>()
                var targetItem = DayStatisticsBean()
                var targetList = mutableListOf<DayStatisticsBean>()

                cal.timeInMillis = startTime
                // Exactly seven days are produced, so chartList always has seven entries whatever
                // the server returns.
                for (i in 0..6) {

                    if (i > 0) {
                        cal.add(Calendar.DATE, 1)
                    }
                    if (i == 6) {
                        // The seventh day keeps startTime's time of day, so endTime becomes
                        // startTime plus six days rather than the value passed in.
                        endTime = cal.timeInMillis
                    }
                    // Record ctime is in seconds and is scaled to milliseconds; only the calendar
                    // date is compared, and the first matching record wins.
                    val data = it.staudy_list?.find {
                        TimeUtils.millis2String(cal.timeInMillis, "yyyy-MM-dd") ==
                                TimeUtils.millis2String(
                                    it.ctime.checkNullOrEmptyReturn0().toInt() * 1000L,
                                    "yyyy-MM-dd"
                                )
                    }
                    if (data != null) {
                        // targetItem starts as an empty bean that counts as 0 questions, so a day
                        // only becomes the target when it has a strictly higher count; a larger
                        // count discards earlier ties.
                        if (targetItem.question_count.checkNullOrEmptyReturn0().toInt() <
                            data.question_count.checkNullOrEmptyReturn0().toInt()
                        ) {
                            targetList.clear()
                            targetList.add(data)
                            targetItem = data
                        } else if (targetItem.question_count.checkNullOrEmptyReturn0().toInt() > 0) {
                            if (targetItem.question_count.checkNullOrEmptyReturn0().toInt() ==
                                data.question_count.checkNullOrEmptyReturn0().toInt()
                            ) {
                                targetList.add(data)
                            }
                        }
                        val total = (data.right_count.checkNullOrEmptyReturn0().toInt()
                                +
                                data.wrong_count.checkNullOrEmptyReturn0().toInt())
                        val answerTrueNum = data.right_count.checkNullOrEmptyReturn0().toInt()
                        if (total <= 0) {
                            data.rate = "0.0"
                        } else {
                            // Accuracy as a percentage rounded to one decimal, e.g. 7 right and 2
                            // wrong gives 700/9 = 77.78, shown as "77.8".
                            data.rate = ((Arith.round(
                                ((answerTrueNum.toDouble() * 100.0) / total.toDouble()),
                                1
                            ))).toString()
                        }
                        chartList.add(data)
                    } else {
                        // Days without a record still get a placeholder bean with rate "0.0",
                        // which keeps the chart positions aligned with the weekdays.
                        val newData = DayStatisticsBean()
                        newData.rate = "0.0"
                        chartList.add(newData)
                    }
                }
                var targetString = ""
                // With several tied days their weekday names are joined with "、" into one
                // sentence; with one day a singular sentence is used; with none the text stays
                // empty.
                if (targetList.size > 1) {
                    targetString = targetList.joinToString(
                        prefix = "",
                        separator = "、",
                        transform = {
                            (TimeUtils.getChineseWeek(
                                it.ctime.checkNullOrEmptyReturn0().toInt() * 1000L
                            ))
                        })
                    targetString = "${targetString}是你做题最专注的几天，每天都完成了${targetItem.question_count.checkNullOrEmptyReturn0()}题。"
                } else if (targetList.size > 0) {
                    targetString = "${
                        TimeUtils.getChineseWeek(
                            targetItem.ctime.checkNullOrEmptyReturn0().toInt() * 1000L
                        )
                    }是你最专注的一天，完成了${targetItem.question_count.checkNullOrEmptyReturn0()}题。"
                }

                // Each description text is passed only when its matching value is present, so a
                // stale text never shows beside an empty value.
                val earliestTimeStrText = if (it.earliestTimeStr.isNullOrEmpty()) {
                    ""
                } else {
                    it.earliestTimeStr_text
                }
                val latestTimeStrText = if (it.latestTimeStr.isNullOrEmpty()) {
                    ""
                } else {
                    it.latestTimeStr_text
                }
                val max_study_time_week_text = if (it.max_study_time_week.isNullOrEmpty()) {
                    ""
                } else {
                    it.max_study_time_week_text
                }
                // Chart ceiling is the top day's count times 1.2, truncated, e.g. 25 questions
                // gives 30; with no active day it is 0.
                val max: Int = (targetItem.question_count.checkNullOrEmptyReturn0().toInt() * 1.2).toInt()
                getMView().showData(
                    chartList,
                    targetString,
                    it.earliestTimeStr ?: "",
                    earliestTimeStrText ?: "",
                    it.latestTimeStr ?: "",
                    latestTimeStrText ?: "",
                    (it.max_study_time_week ?: "") + "  学习了" + (it.max_study_time ?: ""),
                    max_study_time_week_text ?: "",
                    emptyWithDefault(it.question_count, "0"),
                    emptyWithDefault(it.average_question_count, "0"),
                    emptyWithDefault(it.accuracy, "0"),
                    emptyWithDefault(it.study_time, "0"),
                    max
                )
            }, {
                // Any failure shows the error message and closes the screen, because there is
                // nothing to display.
                ToastUtils.showShort(WebManager.setThrowable(it))
                getMView().finishActivity()
            })
        addDispose(dp)
    }
}
