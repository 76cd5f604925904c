/*
 * Declares a score view that shows sheet ads and four answer counts: total, answered, right and
 * unanswered. Its presenter adds nothing beyond IPresenter's binding to this view.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetADBean

interface AssessPointsScoreContract {

    interface View : IBaseView {
        fun showSheetAD(sheetADBean: List<SheetADBean>)

        fun showAnswerNum(
            totalNum: Int,
            answerNum: Int,
            rightNum: Int,
            unAnswerNum: Int
        )
    }

    interface Presenter : IPresenter<View>{

    }
}
