/*
 * Specifies a sheet detail screen. The view shows a header image, title, description, export
 * visibility and sheet info, and can refresh or unlock. The presenter clears locks or answer
 * records, counts users, collects, and navigates to wrong answers, notes, comments and
 * collections.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean

interface TestSheetDetailContract {
    interface View : IBaseView {
        fun showHeaderImg(img: String)
        fun showTitle(title: String)
        fun showExport(isShow:Boolean)
        fun unlockSheet()
        fun showDesc(desc: String)
        fun showDetailData(info: SheetInfoNewBean?)
        fun updateView()
    }

    interface Presenter : IPresenter<View> {
        fun clearLock(type: String)
        fun clearAnswerRecord(sheetQuestionBean: SheetQuestionBean?)
        fun addSheetUserNum()
        fun goToWrong()
        fun goToNote()
        fun goToComment()
        fun addCollect()
        fun goToCollect()
    }
}
