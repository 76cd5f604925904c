/*
 * Declares the View and Presenter pair for a screen that shows parent questions and their child
 * questions. The presenter takes lists of QuestionBean and sends results back through
 * showChildQuestions, showContent and toTCRealQuestion.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface TestCenterAllQuestionContract {
    interface View: IBaseView{
        fun showChildQuestions(list: MutableList<OnlineQuestionNumberBean>)
        fun showContent(content: String)
        fun toTCRealQuestion(bean: QuestionAndMutableBean, position: Int)
    }
    interface Presenter: IPresenter<View>{
        fun loadAllQuestion(list: MutableList<QuestionBean>)
        fun randomChildQuestions()
        /**
         * isSeeAnswer is the only extra argument next to the question list.
         */
        fun loadParentQuestion(
            list: MutableList<QuestionBean>,
            isSeeAnswer: Boolean
        )
        /**
         * All identifiers are non-null strings, and the isWrong flag together with position
         * selects which question is requested.
         */
        fun getRealQuestion(
            isWrong: Boolean,
            position: Int,
            sheet_id: String,
            chapter_id: String,
            user_id: String,
            app_id: String,
            app_type: String,
            realTabKey: String,
            realTabType: String
        )
    }
}
