/*
 * Couples a sheet detail view, which shows either a chapter list or a single question set, with a
 * presenter that fetches that data and opens question detail or an answer card.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean

interface SheetDetailItemContract {
    interface View : IBaseView {
        fun showMultiList(data: MutableList<SheetChapter>)
        /**
         * The question bean may be null, so implementations must handle absent data.
         */
        fun showSingleList(data: SheetQuestionBean?, isAnalyze: Boolean , analyzeQIndex: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getSheetQuestionOrChapterData()
        /**
         * Both the question bean and the sheet info are nullable here as well.
         */
        fun goToQuestionDetail(position: Int, sheetQuestionBean: SheetQuestionBean?, sheetInfo: SheetInfoNewBean?, haveTestSee: Boolean, isHaveAnswerModel: Boolean)
        fun goToAnswerCardThree(sheet_name: String, title: String, chapter_id: String, chapter_parent_id: String, from: Int, tabKey: String, tabType: String)
    }
}
