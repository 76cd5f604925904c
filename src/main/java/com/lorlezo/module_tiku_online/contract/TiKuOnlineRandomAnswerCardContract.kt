/*
 * Declares the view and presenter pair for the online question bank's shuffled answer card. The
 * presenter is tied to this view through IPresenter<View> and takes requests to commit, recompute
 * filter tabs, redo and refresh data. The view exposes the dialogs, child titles, filter tabs and
 * loading text that the presenter can drive.
 */
package com.lorlezo.module_tiku_online.contract

import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * Description:在线题库 乱序答题卡
 */
interface TiKuOnlineRandomAnswerCardContract {
    interface View : IBaseView {
        fun showRandomAgain()
        fun hideRandomDialog()
        fun hideRandomAgain()
        fun hideRandomDialogNoQ()
        fun commitSuccess()
        /**
         * Takes the same Boolean that commitAnswer receives, so a failure can be told apart for an
         * ordinary commit and for a shuffle-again commit.
         */
        fun commitFail(isRandomAgain:Boolean)
        fun showRandomCommit()
        /**
         * Receives two separate label lists, one for types and one for years, for the filter tabs.
         */
        fun initTabSelect(type: List<String>, year: List<String>)
        fun showChildTitleExam()
        fun showChildTitleDetail()
        fun showChildTitleSheet()
        fun showChildTitleBook()
        fun changeLoadingQuestionLayout(span: SpannableStringBuilder)
        fun refreshAdapter()
        fun refreshAgainData()
    }
    interface Presenter : IPresenter<View> {
        fun commitAnswer(isRandomAgain:Boolean)
        fun calculateSiftTab()
        fun redoQuestion()
        /**
         * All three filter values are passed as strings, in the order year, type, wrong type.
         */
        fun updateData(year:String, type:String, wrongType:String)
    }
}
