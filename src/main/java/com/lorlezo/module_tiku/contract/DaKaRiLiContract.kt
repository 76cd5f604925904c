/*
 * Pairs a presenter and a view for a check-in calendar. The presenter loads statistics, tab keys
 * and check-in data, and recounts check-ins for a given year. The view shows clock and rank lists,
 * the count and day totals as Strings, tabs, a YearStatisticsBean and a date range.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean
import com.lorlezo.lib_model.bean.linetiku.UserItemClockBean
import com.lorlezo.lib_model.bean.linetiku.WeekStatisticsTabKeyBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean

interface DaKaRiLiContract {

    interface Presenter : IPresenter<View>{
        /**
         * The year comes in as an Int, but showClockNum takes a String.
         */
        fun changeClockNum(year: Int)
        fun getUserStatisticsData()
        fun getUserStatisticsTabKey()
        fun getUserStatisticsDaka()
    }

    interface View : IBaseView {
        fun showClockList(list: MutableList<UserItemClockBean>)
        fun showRankList(list: MutableList<ItemRankBean>)
        fun showClockNum(num: String)
        fun showDakaTime(totalDay: String, continuouslyDay: String)
        fun showTabs(tabs: MutableList<WeekStatisticsTabKeyBean>)
        /**
         * Six separate Ints give the upper and lower dates as year, month and day.
         */
        fun setMaxMinTime(maxYear: Int, maxMonth: Int, maxDay: Int,minYear: Int, minMonth: Int, minDay: Int)
        fun setYearStatisticsData(data: YearStatisticsBean)
    }
}
