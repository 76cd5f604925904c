/*
 * Declares the view and presenter pair for a question-answering screen, with the presenter typed
 * over this View through IPresenter<View>. Navigation checks take the question list and the
 * current position. The view's previousQuestion, nextQuestion and changeQuestion(index) are the
 * matching moves, and submission has the commitPaperSuccess and commitPaperFailed outcomes. Beyond
 * the type-two contract, the view adds showChangeTypeMMTDialog(index).
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface MMTOneQuestionContract {

    interface View : IBaseView {
        fun showChangeTypeMMTDialog(index: Int)

        fun showMMTDialog(type: Int, questionIds: String)
        fun commitPaperSuccess(score: String)
        fun commitPaperFailed()
        fun previousQuestion()
        fun nextQuestion()
        fun changeQuestion(index: Int)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes the full question list along with nullable user, sheet and sheet type ids, while
         * appId and appType must be given.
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
         * Here currentPosition is the position being left and index is the requested one, the same
         * kind of index that the view's changeQuestion receives.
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
