package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAccuracyBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean
import com.lorlezo.lib_model.bean.tiku.DaKaItemBean

interface DaKaChildContract {

    interface Presenter : IPresenter<View>{
        fun loadDoQuestionProgress(categoryId:String?, categoryTypeOne:String?)
        fun groupDataByType(list: List<DayStatisticsBean>)
        fun loadMoreList()
        fun initData(data: YearStatisticsBean?)
    }

    interface View : IBaseView {
        /**
         * The list may be null while sum and sumTime are still passed; sumTime is a Long, sum an
         * Int.
         */
        fun showData(list: List<DaKaItemBean>?, sum: Int, sumTime: Long)
        /**
         * Here the list is non-null, unlike showMoreWeeks, whose list may be null.
         */
        fun showWeeks(list:List<DaKaItemBean>, haveMore:Boolean)
        fun showMoreWeeks(list:List<DaKaItemBean>?, haveMore:Boolean)
        fun showTotalDoQuestion(sum: Int, rightNum:Int, rightRate: Double, sumTime: Long)
        fun showDoQuestionProgress(sum: Int, num: Int, kpoint: QuestionAccuracyBean)
        /**
         * Six non-null Strings in time and category-name pairs: earliest, latest, longest, in that
         * order.
         */
        fun showStudyData(earliestExamTime:String,earliestExamCategoryName:String,
                          latestExamTime:String,latestExamCategoryName:String,
                          longestExamTime:String,longestExamCategoryName:String)
    }
}
