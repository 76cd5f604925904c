/*
 * Describes an answer card screen whose presenter loads a sheet's question list, moves to the next
 * chapter and clears records, pushing titles and QuestionBean lists to the view.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface TiKuSheetAnswerCardContract {
    interface View : IBaseView {
        fun updateView()
        fun showTitle(title: String)
        fun showChildTitle(childTitle: String)
        /**
         * Takes a MutableList, so the view receives a list it is allowed to change.
         */
        fun updateDataView(list: MutableList<QuestionBean>)
        fun initSelectLayout()
    }

    interface Presenter : IPresenter<View> {
        fun getSheetQuestionList()
        fun changeNextChapter()
        fun clearAnswerRecord(chapter_id: String, chapter_parent_id: String, isWrongClear: Boolean, list: List<QuestionBean>)
        fun updateData()
    }
}
