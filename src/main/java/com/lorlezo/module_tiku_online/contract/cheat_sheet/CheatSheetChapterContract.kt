/*
 * Declares the view and presenter pair for choosing a cheat-sheet chapter. The presenter loads
 * question or chapter data for one sheet, and the view shows it as a mixed list and reports
 * progress.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetChapter

/**
 * Description:小抄章节选择
 */
interface CheatSheetChapterContract {
    interface View : IBaseView {
        fun showMultiList(data: MutableList<SheetChapter>)
        /**
         * Progress is given together with its maximum, so the view can scale the indicator.
         */
        fun changeProgress(progress: Int, max: Int)
    }

    interface Presenter : IPresenter<View> {
        /**
         * The unlock state comes in as a String, while the test-see flag is a Boolean.
         */
        fun getSheetQuestionOrChapterData(sheetId: String, sheetType: String,haveTestSee: Boolean, isUnlock: String,appId:String,appType:String)
    }
}
