/*
 * Mirrors TestSheetDetailContract, with the same view and presenter methods, but adds showSheetBg
 * to the view and an isWrongRedo flag to clearAnswerRecord.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean

interface TiKuSheetDetailContract {
    interface View : IBaseView {
        fun showHeaderImg(img: String)
        fun showTitle(title: String)
        fun showExport(isShow: Boolean)
        fun unlockSheet()
        fun showDesc(desc: String)
        fun showDetailData(info: SheetInfoNewBean?)
        fun updateView()
        /**
         * Takes an Int resource id rather than the image string that showHeaderImg takes.
         */
        fun showSheetBg(resId: Int)
    }

    interface Presenter : IPresenter<View> {
        fun clearLock(type: String)
        /**
         * The isWrongRedo flag is the only parameter that differs from the other sheet detail
         * contract, and the bean may be null.
         */
        fun clearAnswerRecord(isWrongRedo: Boolean, sheetQuestionBean: SheetQuestionBean?)
        fun addSheetUserNum()
        fun goToWrong()
        fun goToNote()
        fun goToComment()
        fun addCollect()
        fun goToCollect()
    }
}
