package com.lorlezo.module_tiku_online.fragment.man_machine_test

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_tiku_online.contract.MMTOneQuestionContract
import com.lorlezo.module_tiku_online.presenter.MMTOneQuestionPresenter

/**
 * Type one: the paper's parts (test_type_show) are done in order; a part is left only when all its
 * questions are answered, and never entered again.
 */
class MMTOneQuestionFragment : MMTQuestionFragment<MMTOneQuestionContract.View, MMTOneQuestionContract.Presenter>(),
    MMTOneQuestionContract.View {

    private val mPresenter = MMTOneQuestionPresenter()
    override fun getPresenter(): IPresenter<MMTOneQuestionContract.View> = mPresenter

    override val type = 1
    override val cardRoute = "/online/MMTOneCardActivity"
    override val resultRoute = "/online/MMTOneResultActivity"

    override fun checkPrevious() = mPresenter.checkPreviousQuestion(viewModel.list, current)
    override fun checkNext() = mPresenter.checkNextQuestion(viewModel.list, current)
    override fun checkChange(index: Int) = mPresenter.checkQuestionCanChange(viewModel.list, current, index)
    override fun commitAnswers(appId: String, appType: String, userId: String, sheetId: String?, sheetType: String?) =
        mPresenter.commitSheetExamAnswer(appId, appType, userId, sheetId, sheetType, viewModel.list)

    /** 2: the move is not allowed; 3: the part is done, the next one starts; 5: the last question. */
    override fun showMMTDialog(type: Int, questionIds: String) {
        when (type) {
            2 -> tip("请按顺序作答：本部分试题全部作答后才能进入下一部分，已完成的部分不能返回")
            3 -> showMessageDialog("本部分已作答完毕，进入下一部分后不能返回，确定进入吗？") { if (it) nextQuestion() }
            5 -> showMessageDialog("已是最后一题，确定交卷吗？") { if (it) commit() }
        }
    }

    override fun showChangeTypeMMTDialog(index: Int) {
        showMessageDialog("进入下一部分后不能返回本部分，确定进入吗？") { if (it) changeQuestion(index) }
    }

    override fun commitPaperFailed() {}
    override fun previousQuestion() = goTo(current - 1)
    override fun nextQuestion() = goTo(current + 1)
    override fun changeQuestion(index: Int) = goTo(index)
}
