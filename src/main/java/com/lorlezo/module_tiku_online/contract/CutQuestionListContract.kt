/*
 * Question-list View/Presenter pair for clearing questions. The View shows adapter rows and is
 * told of a clear's outcome.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface CutQuestionListContract {
    interface View: IBaseView {
        fun showQuestions(list: MutableList<QuestionAdapterBean>)
        /**
         * On success the View gets a QuestionBean list back, while clearFail carries no detail.
         */
        fun clearSuccess(list: MutableList<QuestionBean>)
        fun clearFail()
    }
    interface Presenter: IPresenter<View> {
        fun clearQuestions(list: List<QuestionBean>)
    }
}
