/*
 * Drives a daily check-in calendar screen. refresh loads the daily question target and server
 * time, and once that call succeeds or fails it starts the tab-count and check-in-list loads; the
 * check-in-list load then triggers the yearly statistics load. A rank list is fetched alongside in
 * parallel. appId and appType, set by initData, go into every request, so initData must run before
 * refresh. serverTime is written by refresh and read by the year statistics load, which is why the
 * loads are chained.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.WeekStatisticsTabKeyBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku.contract.DaKaRiLiContract

import java.util.Calendar

class DaKaRiLiPresenter : BasePresenter<DaKaRiLiContract.View>(), DaKaRiLiContract.Presenter {

    var serverTime: Long = 0
    var dakaNum = 0
    var mainModel = AllModelSingleton.getMainModel()
    /**
     * Shared and mutable: refresh moves it back eleven months while computing the range, so it
     * does not stay at the server time.
     */
    val cal: Calendar = Calendar.getInstance()
    var appId = ""
    var appType = ""


    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        var maxYear = 0
        var maxMonth = 0
        var maxDay = 0
        var minYear = 0
        var minMonth = 0
        var minDay = 0
        // The range is computed in doOnNext, before the hop to the main thread. The captured local
        // variables are therefore already filled when subscribe reads them.
        addDispose(
            AllModelSingleton.getTKDailyModel().getDayClockNum(appId, appType).doOnNext {
                // The value is scaled by 1000 so that it is in the milliseconds unit that
                // Calendar.timeInMillis uses.
                serverTime = it.server_time.checkNullOrEmptyReturn0().toLong() * 1000
                cal.timeInMillis = serverTime
                maxYear = cal.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, so the view receives months in the range 1 to 12.
                maxMonth = cal.get(Calendar.MONTH) + 1
                maxDay = cal.get(Calendar.DAY_OF_MONTH)
                // selectable range covers the last 12 months
                cal.add(Calendar.MONTH, -11)
                minYear = cal.get(Calendar.YEAR)
                minMonth = cal.get(Calendar.MONTH) + 1
                minDay = cal.get(Calendar.DAY_OF_MONTH)
            }.ioToMainThread().subscribe({
                dakaNum = it.checkin_question_num.checkNullOrEmptyReturn0().toInt()
                mView.showClockNum(dakaNum.toString())
                mView.setMaxMinTime(maxYear, maxMonth, maxDay, minYear, minMonth, minDay)
                mView.showDakaTime(
                    it.accumulate_count.checkNullOrEmptyReturn0(),
                    it.continuous_count.checkNullOrEmptyReturn0()
                )
                // Starting these loads only here ensures that serverTime has been set before
                // getUserStatisticsData stamps it onto the statistics.
                getUserStatisticsTabKey()
                getUserStatisticsDaka()
            }, {
                dakaNum = 0
                // On failure the device clock replaces the server time. setMaxMinTime is not
                // called on this path, so the view keeps whatever range it already had.
                serverTime = TimeUtils.getNowMills()
                mView.showClockNum("0")
                mView.showDakaTime("0", "0")
                getUserStatisticsTabKey()
                getUserStatisticsDaka()
            })
        )
        addDispose(
            AllModelSingleton.getTKDailyModel().getDoQuestionRank("3", appId, appType)
                .ioToMainThread().subscribe({
                mView.showRankList(it.list ?: arrayListOf())
            }, {
                mView.showRankList(arrayListOf())
            })
        )
    }

    override fun changeClockNum(num: Int) {
        addDispose(
            AllModelSingleton.getTKDailyModel().changeDayClockNum(num.toString(), appId, appType)
                .ioToMainThread().subscribe({
                // dakaNum changes only after the server accepts the new value. On error the old
                // number stays and a toast shows the error text.
                dakaNum = num
                mView.showClockNum(num.toString())
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        )
    }

    override fun getUserStatisticsTabKey() {
        addDispose(
            AllModelSingleton.getTKDailyModel().getUserStatisticsTabKey(
                TiKuOnLineHelper.getQuestionTab(appType)?.id, appId, appType
            )
                .doOnNext {
                    // prepend an "all" tab holding the total question count
                    var sum = 0
                    it.forEach { data ->
                        sum += data.question_count.checkNullOrEmptyReturn0().toInt()
                    }
                    val bean = WeekStatisticsTabKeyBean()
                    bean.title = "全部"
                    bean.question_count = sum.toString()
                    // The list emitted by the request is mutated in place. Tabs with counts 3 and
                    // 5 yield a leading "全部" tab with count "8".
                    it.add(0, bean)
                }
                .ioToMainThread()
                .subscribe({
                    mView.showTabs(it)
                }, {
                    // If the request fails, only the aggregate tab is shown, with a count of zero.
                    mView.showTabs(arrayListOf(
                        WeekStatisticsTabKeyBean().apply {
                            title = "全部"
                            question_count = "0"
                        }
                    ))
                })
        )
    }

    override fun getUserStatisticsDaka(){
        addDispose(
            AllModelSingleton.getTKDailyModel().getUserClockByTime(appId, appType)
                .ioToMainThread()
                .subscribe({
                    mView.showClockList(it?.toMutableList() ?: arrayListOf())
                    // The year statistics are requested after the clock list on both the success
                    // and error paths.
                    getUserStatisticsData()
                }, {
                    mView.showClockList(arrayListOf())
                    getUserStatisticsData()
                })
        )
    }

    override fun getUserStatisticsData() {
        addDispose(
            AllModelSingleton.getTKDailyModel()
                    .getUserYearStatistics(appId, appType)
                    .ioToMainThread()
                    .subscribe({
                        // Uses whatever serverTime holds when the result arrives. The value is 0
                        // if refresh has never stored one.
                        it.currentTime = serverTime
                        mView.setYearStatisticsData(it)
                    }, {
                        mView.setYearStatisticsData(YearStatisticsBean().apply {
                            currentTime = serverTime
                        })
                    })
        )
    }

}
