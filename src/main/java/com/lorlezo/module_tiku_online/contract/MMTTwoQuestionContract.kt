/*
 * Declares the view and presenter pair for a question-answering screen, with the presenter typed
 * over this View. Navigation checks take the question list and current position, and the view's
 * previousQuestion, nextQuestion and changeQuestion(index) are the matching moves. Submission
 * reports through commitPaperSuccess(score) or commitPaperFailed().
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface MMTTwoQuestionContract {

    interface View : IBaseView {
        fun showMMTDialog(type: Int, questionIds: String)
        fun commitPaperSuccess(score: String)
        fun commitPaperFailed()
        fun previousQuestion()
        fun nextQuestion()
        fun changeQuestion(index: Int)
    }

    interface Presenter : IPresenter<View> {
        /**
         * The whole question list goes in at once, and the user, sheet and sheet type ids may be
         * null.
         */
        fun commitSheetExamAnswer(
            appId: String,
            appType: String,
            userId: String?,
            sheetId: String?,
            sheetTypeId: String?,
            questionList: MutableList<QuestionBean>
        )

        /**
         * Here currentPosition is the position being left and index is the requested one, matching
         * the index the view's changeQuestion takes.
         */
        fun checkQuestionCanChange(
            list: MutableList<QuestionBean>,
            currentPosition: Int,
            index: Int
        )

        fun checkPreviousQuestion(
            list: MutableList<QuestionBean>,
            currentPosition: Int
        )

        fun checkNextQuestion(list: MutableList<QuestionBean>, currentPosition: Int)

    }
}
