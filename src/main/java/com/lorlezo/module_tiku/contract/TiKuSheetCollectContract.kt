/*
 * Pairs a collected-question view that lists chapters with a presenter that loads chapters, clears
 * answer records for given online questions, and opens either an answer card or question detail.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter

interface TiKuSheetCollectContract {
    interface View : IBaseView {
        fun showChapterList(list: List<SheetChapter>)
    }

    interface Presenter : IPresenter<View> {
        fun getChapter()
        /**
         * Takes a MutableList, whereas the wrong-question contract's version takes a read-only
         * List.
         */
        fun clearAnswerRecord(list: MutableList<OnlineQuestionBean>)
        fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String)
        fun goToQuestionDetail(position: Int, questionList: MutableList<OnlineQuestionBean>)
    }
}
