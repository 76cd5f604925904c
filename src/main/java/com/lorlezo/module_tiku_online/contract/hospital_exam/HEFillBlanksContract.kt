/*
 * Extends the shared question contract: the presenter can render an answer title for a question,
 * with or without review mode, and change the answer-entry state, which the view reflects through
 * its yes/no entry calls and answer text.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface HEFillBlanksContract {
    interface Presenter: IHEQBasePresenter<View>{
        fun showAnswerTitle(bean: QuestionBean, isReview: Boolean)
        fun changeEnterAnswerStatus()
    }
    interface View: IHEQBaseView{
        fun showTopVideoLayout(mediaImg: String)
        fun hideTopVideoLayout()
        fun showFillInTypeLayout()
        fun hideFillInTypeLayout()
        fun changeEnterAnswer(text: String)
        fun showEnterAnswerYes()
        fun showEnterAnswerNo(needSaveText: Boolean)

    }
}
