/*
 * Declares the English restudy contract. Its presenter only clears sheet answers, and its view
 * adds nothing to IBaseView.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * 描述 : 英语重新学习界面契约类
 */
interface EnglishReStudyContract {
    interface Presenter : IPresenter<View> {

        fun clearSheetAnswer()

    }

    interface View : IBaseView {

    }
}
