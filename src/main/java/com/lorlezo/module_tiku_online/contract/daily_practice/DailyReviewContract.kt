/*
 * Declares the daily practice review screen contract. The view shows the week's status, an
 * accuracy rate with a consecutive-days text, a redo button and overall counts, and the presenter
 * only offers doAgain.
 */
package com.lorlezo.module_tiku_online.contract.daily_practice

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.DailyDayStatusBean

/**
 * 描述 : 每日一练-回顾界面契约类
 */
interface DailyReviewContract {
    interface Presenter : IPresenter<View> {
        fun doAgain()
    }

    interface View : IBaseView {
        // 显示一周情况
        fun showWeekStatus(list: MutableList<DailyDayStatusBean>)
        // 显示正确率、连续x天
        fun showRateAndDes(rate: String, des: String,qRule:String,isShowAnim:Boolean)

        fun showDoAgainBtn()

        //展示每日一练天数，全对天数，总做题数
        fun showDailyStatistics(dayCount:String,rightCount:String,answerCount:String)
    }
}
