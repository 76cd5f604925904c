/*
 * Pairs a presenter and a view for check-in statistics. The presenter starts from a nullable
 * YearStatisticsBean in initData or from a DayStatisticsBean list in groupDataByType, and loads
 * progress for an appId and appType. The view receives DaKaItemBean lists, totals and study times.
 * Week rows arrive first through showWeeks, then through showMoreWeeks after loadMoreList, each
 * with a flag for whether more remain.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAccuracyBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean
import com.lorlezo.lib_model.bean.tiku.DaKaItemBean

interface DaKaChildContract {

    interface Presenter : IPresenter<View>{
        fun loadDoQuestionProgress(appId: String, appType: String)
        fun groupDataByType(list: List<DayStatisticsBean>)
        fun loadMoreList()
        fun initData(data: YearStatisticsBean?)
    }

    interface View : IBaseView {
        /**
         * dayMoreCount is an Int, while dayMoreTime is a Long.
         */
        fun showData(list: MutableList<DaKaItemBean>, dayMoreCount: Int, dayMoreTime: Long)
        fun showWeeks(list: MutableList<DaKaItemBean>, isHaveMore: Boolean)
        fun showMoreWeeks(list: MutableList<DaKaItemBean>, isHaveMore: Boolean)
        /**
         * The right rate comes in as a Double beside the raw sum and right count.
         */
        fun showTotalDoQuestion(sum: Int, rightNum:Int, rightRate: Double, sumTime: Long)
        fun showDoQuestionProgress(sum: Int, num: Int, kpoint: QuestionAccuracyBean)
        /**
         * All six arguments are Strings, set out as value and text pairs, plus bestDay.
         */
        fun showStudyData(earliestTimeStr:String,earliestTimeStrText:String,
                          latestTimeStr:String,latestTimeStrText:String,
                          bestDay:String,maxTimeStrText:String)
    }
}
