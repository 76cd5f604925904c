/*
 * View shows a list of wrong-answer-by-day beans.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean

interface DayWrongAQContract {
    interface View: IBaseView {
        fun showQuestionList(list: List<WrongAnswerByDayCacheBean>)
    }
    interface Presenter: IPresenter<View>{
        /**
         * Gets a position together with the list it indexes into.
         */
        fun getQuestion(position: Int,list: List<WrongAnswerByDayCacheBean>)
    }
}
