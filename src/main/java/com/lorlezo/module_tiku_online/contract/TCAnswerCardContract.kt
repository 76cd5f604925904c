/*
 * Declares a View and Presenter pair in which the presenter loads or clears question records and
 * the View refreshes through updateDataView.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface TCAnswerCardContract {

    interface View : IBaseView {
        fun updateDataView(list: MutableList<QuestionBean>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes the chapter id and the list to clear, both non-null.
         */
        fun clearAnswerRecord(chapter_id: String, list: List<QuestionBean>)
        fun getSheetQuestionList()
    }
}
