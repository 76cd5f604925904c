/*
 * Pairs a wrong-question view that lists chapters with a presenter that loads chapters, clears
 * answer records and opens an answer card. Unlike the collect contract, it has no question detail
 * method.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter

interface TiKuSheetWrongContract {
    interface View : IBaseView {
        fun showChapterList(list: List<SheetChapter>)
    }

    interface Presenter : IPresenter<View> {
        fun getChapter()
        fun clearAnswerRecord(list: List<OnlineQuestionBean>)
        fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String)
    }
}
