package com.lorlezo.module_tiku_online.fragment.man_machine_test

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_tiku_online.contract.MMTTwoQuestionContract
import com.lorlezo.module_tiku_online.presenter.MMTTwoQuestionPresenter

/**
 * Type two: moves stay within one question type; going on to the next type is confirmed and there is no
 * way back.
 */
class MMTTwoQuestionFragment : MMTQuestionFragment<MMTTwoQuestionContract.View, MMTTwoQuestionContract.Presenter>(),
    MMTTwoQuestionContract.View {

    private val mPresenter = MMTTwoQuestionPresenter()
    override fun getPresenter(): IPresenter<MMTTwoQuestionContract.View> = mPresenter

    override val type = 2
    override val cardRoute = "/online/MMTTwoCardActivity"
    override val resultRoute = "/online/MMTTwoResultActivity"
    /** Where a confirmed move into the next type goes (the next question, or the card's choice). */
    private var target = 0

    override fun checkPrevious() = mPresenter.checkPreviousQuestion(viewModel.list, current)
    override fun checkNext() {
        target = current + 1
        mPresenter.checkNextQuestion(viewModel.list, current)
    }
    override fun checkChange(index: Int) {
        target = index
        mPresenter.checkQuestionCanChange(viewModel.list, current, index)
    }
    override fun commitAnswers(appId: String, appType: String, userId: String, sheetId: String?, sheetType: String?) =
        mPresenter.commitSheetExamAnswer(appId, appType, userId, sheetId, sheetType, viewModel.list)

    /** 13/14: back into another type; 15: on into the next type; 16: the last question (questionIds: how many are unanswered). */
    override fun showMMTDialog(type: Int, questionIds: String) {
        when (type) {
            13, 14 -> tip("已完成的题型不能返回")
            15 -> showMessageDialog("进入下一题型后不能返回本题型，确定进入吗？") { if (it) goTo(target) }
            16 -> showMessageDialog(if (questionIds == "0") "已是最后一题，确定交卷吗？" else "还有${questionIds}题未作答，确定交卷吗？") { if (it) commit() }
        }
    }

    override fun commitPaperFailed() {}
    override fun previousQuestion() = goTo(current - 1)
    override fun nextQuestion() = goTo(current + 1)
    override fun changeQuestion(index: Int) = goTo(index)
}
