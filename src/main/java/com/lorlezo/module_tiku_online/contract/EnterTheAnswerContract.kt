/*
 * Answer-entry View/Presenter pair. The Presenter loads questions from an optional Bundle, and the
 * View shows title, count and list and toggles an activation dialog.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean

interface EnterTheAnswerContract {
    interface View: IBaseView {
        fun showChildTitle(title: String)
        fun showLastNum(num: String)
        fun showQuestionList(list: MutableList<EnterAnswerChapterBean>)
        fun showNeedActivateDialog()
        fun hideNeedActivateDialog()
    }
    interface Presenter: IPresenter<View> {
        fun getQuestionList(bundle: Bundle?)
        /**
         * A synchronous Boolean query, unlike the other Presenter calls, which return Unit.
         */
        fun getIsHaveAnswer():Boolean
        /**
         * isToExp is the only input; no answer data is passed here.
         */
        fun addAnswer(isToExp: Boolean)
    }
}
