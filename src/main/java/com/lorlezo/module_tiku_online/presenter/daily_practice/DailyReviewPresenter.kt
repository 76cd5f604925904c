package com.lorlezo.module_tiku_online.presenter.daily_practice

import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.DailyDayStatusBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.daily_practice.DailyReviewContract
import java.util.Calendar

/**
 * 每日一练-回顾: this set's result, the week's practice days and the running totals, after the answers were sent.
 */
class DailyReviewPresenter : BasePresenter<DailyReviewContract.View>(), DailyReviewContract.Presenter {

    var appId = ""
    var appType = ""
    // the accuracy before this set (DailyQuestionFragment passes it), to tell whether it went up
    var proRate = "0"

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        proRate = bundle?.getString("PRO_RATE") ?: "0"
    }

    override fun refresh() {
        // the set just handed in: is_right was set on each question when it was submitted
        val list = QuestionConstants.getQuestionList() ?: emptyList()
        val right = list.count { it.is_right == "1" }
        val qRule = "本次答对${right}题，共${list.size}题"
        addDispose(AllModelSingleton.tKDailyModel.getDailyStatistics(appId, appType).ioToMainThread()
            .subscribe({
                val rate = it.accuracy.checkNullOrEmptyReturn0()
                mView.showRateAndDes(rate, "已连续练习${it.continuous_daily_count.checkNullOrEmptyReturn0()}天", qRule,
                    (rate.toFloatOrNull() ?: 0f) > (proRate.toFloatOrNull() ?: 0f))
                mView.showDailyStatistics(it.continuous_daily_count.checkNullOrEmptyReturn0(),
                    it.daily_right_count.checkNullOrEmptyReturn0(), it.daily_question_count.checkNullOrEmptyReturn0())
                mView.showDoAgainBtn()
            }) {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        getWeekStatus()
    }

    /**
     * Monday to Sunday of this week, each with the questions done that day (get_weekly_data, ctime in seconds).
     */
    private fun getWeekStatus() {
        val cal = Calendar.getInstance()
        val today = TimeUtils.millis2String(cal.timeInMillis, "yyyy-MM-dd")
        cal.firstDayOfWeek = Calendar.MONDAY
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        val days = (0..6).map { i -> cal.timeInMillis + i * 86_400_000L }
        addDispose(AllModelSingleton.tKDailyModel.getUserStatisticsByTime(TimeUtils.millis2String(days.first(), "yyyy-MM-dd"),
            TimeUtils.millis2String(days.last(), "yyyy-MM-dd"), appId, appType).ioToMainThread()
            .subscribe({ data ->
                val weekNames = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
                mView.showWeekStatus(days.mapIndexedTo(mutableListOf()) { i, time ->
                    val day = TimeUtils.millis2String(time, "yyyy-MM-dd")
                    val item = data.find { TimeUtils.millis2String(it.ctime.checkNullOrEmptyReturn0().toLong() * 1000L, "yyyy-MM-dd") == day }
                    DailyDayStatusBean().apply {
                        week = weekNames[i]
                        this.time = time
                        questionCount = item?.question_count.checkNullOrEmptyReturn0()
                        isDaka = item?.is_checkin == "1"
                        isToday = day == today
                        isAfter = day > today
                    }
                })
            }) {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    /**
     * Another set: back through the loading screen, which fetches a new one; this screen closes once it is there.
     */
    override fun doAgain() {
        ARouter.getInstance().build("/online/DailyLoadingActivity")
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation(mView.getCurrentContext(), object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    mView.finishActivity()
                }
            })
    }
}
