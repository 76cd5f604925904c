/*
 * Defines a weekly study statistics view that is fed per-day beans plus summary values, and a
 * presenter that adds no methods beyond IPresenter.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean

interface StudyInWeekContract {
    interface View : IBaseView {
        /**
         * Every summary figure except dayMoreCount arrives as a String, so formatting is done by
         * the caller before this call.
         */
        fun showData(list: List<DayStatisticsBean>, moreDes: String
                     , earliestTime: String, earliestStr: String
                     , latestTime: String, latestStr: String
                     , longTime: String, longStr: String
                     , totalCount: String, dayCount: String
                     , rate: String, studyTime: String
                     , dayMoreCount: Int)
        fun showStartEndTime(start: Long, end: Long)
    }

    interface Presenter : IPresenter<View> {

    }
}
