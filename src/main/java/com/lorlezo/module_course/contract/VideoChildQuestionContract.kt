/*
 * Declares a presenter with a single question-loading request; its view declares no members of its
 * own beyond IBaseView.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 *  @name VideoChildQuestionContract
 */
interface VideoChildQuestionContract {
    interface Presenter : IPresenter<View> {
        fun getVideoQuestion(vodId: String, vodTitle: String, classId: String, appId: String?, appType: String?,isClearQuestion:Boolean)
    }

    interface View: IBaseView
}
