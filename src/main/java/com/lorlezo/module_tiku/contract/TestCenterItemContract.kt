/*
 * Links a test center item view, which reports progress, lists chapters and opens real questions
 * for a chapter, with a presenter that loads sheet data and real questions.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter

interface TestCenterItemContract {
    interface View : IBaseView {
        /**
         * Progress and max together give the fraction to show; for example, 3 with max 12 is a
         * quarter.
         */
        fun changeProgress(progress: Int, max: Int)
        fun showMultiList(data: MutableList<SheetChapter>)
        fun toTCRealQuestions(chapter: SheetChapter, bean: QuestionAndMutableBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * isUnlock is passed as a String, not a Boolean.
         */
        fun getSheetQuestionOrChapterData(sheetId: String, sheetType: String, haveTestSee: Boolean, isUnlock: String
                                          , from: Int, appId: String, appType: String)
        fun getRealQuestion(chapter: SheetChapter, sheet_id: String, chapter_id: String
                            , user_id: String, app_id: String, app_type: String, realTabKey: String)
    }
}
