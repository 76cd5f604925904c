package com.lorlezo.module_tiku_online.fragment

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomAnswerCardContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineRandomAnswerCardPresenter

/**
 * Answer card of a random practice set: filter by year / type, open a question, hand the set in
 * (or redo it).
 */
class TiKuOnlineRandomAnswerCardFragment : BasePresenterFragment<String, TiKuOnlineRandomAnswerCardContract.View,
        TiKuOnlineRandomAnswerCardContract.Presenter>(), TiKuOnlineRandomAnswerCardContract.View {

    val mPresenter = TiKuOnlineRandomAnswerCardPresenter()
    private val mAdapter = TiKuAnswerCardAdapter()
    private var selectYear = "全部"
    private var selectType = "全部"

    override fun getPresenter(): TiKuOnlineRandomAnswerCardContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_online_answer_card

    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(R.id.tv_title).text = mPresenter.random_title.ifEmpty { mPresenter.title }
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_card)
        rv.layoutManager = GridLayoutManager(mActivity, 5)
        rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position -> toQuestion(position) }
        requireView().findViewById<View>(R.id.rl_back).clickWithTrigger { onBack() }
        requireView().findViewById<TextView>(R.id.tv_start).apply {
            text = "交卷"
            clickWithTrigger { mPresenter.commitAnswer(false) }
        }
        requireView().findViewById<View>(R.id.tv_redo).clickWithTrigger {
            DialogHelper.showDialog(mActivity, "确定清空答题记录并重做吗？", "取消", "重做") {
                if (it) mPresenter.redoQuestion()
            }
        }
    }

    override fun initData() {
        super.initData()
        refreshAgainData()
    }

    private fun toQuestion(position: Int) {
        val list = mPresenter.siftQuestionList
        if (list.isEmpty()) return
        QuestionConstants.setQuestionList(list)
        // the mode chosen for this set ("1" quick, "3" test) is the one the question page answers in
        TiKuOnLineHelper.setAnswerModel(mPresenter.randomAnswerModel)
        ARouterUtils.getDetailRoute(mPresenter.title, mPresenter.random_title, mPresenter.app_id, mPresenter.app_type,
                position, "", "", mPresenter.tab_type, mPresenter.tab_key, "", mPresenter.wrong_type,
                haveAnswerModel = true, is_from_random = true, random_title = mPresenter.random_title, random_time = mPresenter.random_time,
                sheet_random_type = mPresenter.sheet_random_type, random_again = mPresenter.random_again,
                book_id = mPresenter.book_id)
                .navigation(mActivity)
    }

    /**
     * Leaving asks whether to hand the set in first.
     */
    fun onBack() {
        DialogHelper.showDialog(mActivity, "是否交卷后退出？", "直接退出", "交卷") {
            if (it) mPresenter.commitAnswer(false) else finishActivity()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "ADD_USER_ANSWER_SUCCESS") refreshAdapter()
    }

    override fun showRandomAgain() {
        requireView().findViewById<TextView>(R.id.tv_redo).text = "再来一组"
    }

    override fun hideRandomDialog() {
        hideDialog()
    }

    override fun hideRandomAgain() {
        requireView().findViewById<TextView>(R.id.tv_redo).text = getString(R.string.oa_redo)
    }

    override fun hideRandomDialogNoQ() {
        hideDialog()
        showInfo("暂无符合条件的题目")
    }

    override fun commitSuccess() {
        hideDialog()
        finishActivity()
    }

    override fun commitFail(isRandomAgain: Boolean) {
        hideDialog()
    }

    override fun showRandomCommit() {
        showWaitDialog("交卷中")
    }

    override fun initTabSelect(type: List<String>, year: List<String>) {
        val selector = requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.answer_selector)
        selector.clear()
        if (type.isNotEmpty()) {
            selector.addSelector("题型", type.map { TiKuAnswerCardSelectorLayout.AnswerCardSelector(it) }) { _, title ->
                selectType = title
                mPresenter.updateData(selectYear, selectType, "全部")
            }
        }
        if (year.isNotEmpty()) {
            selector.addSelector("年份", year.map { TiKuAnswerCardSelectorLayout.AnswerCardSelector(it) }) { _, title ->
                selectYear = title
                mPresenter.updateData(selectYear, selectType, "全部")
            }
        }
        selector.visibility = if (type.isEmpty() && year.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showChildTitleExam() {
        showChildTitle("模拟考试")
    }

    override fun showChildTitleDetail() {
        showChildTitle("随机练习")
    }

    override fun showChildTitleSheet() {
        showChildTitle("试卷练习")
    }

    override fun showChildTitleBook() {
        showChildTitle("教材练习")
    }

    private fun showChildTitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_child_title).apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    override fun changeLoadingQuestionLayout(span: SpannableStringBuilder) {
        requireView().findViewById<TextView>(R.id.tv_progress).text = span
    }

    override fun refreshAdapter() {
        val list = mPresenter.siftQuestionList
        mAdapter.setList(ArrayList(list))
        val done = list.count { !it.user_answer.isNullOrEmpty() }
        requireView().findViewById<TextView>(R.id.tv_progress).text = "已做 $done / ${list.size} 题"
    }

    /** The set drawn last, as the random screen or another draw leaves it in QuestionConstants. */
    override fun refreshAgainData() {
        mPresenter.questionList = QuestionConstants.getQuestionList().toMutableList()
        mPresenter.calculateSiftTab()
        mPresenter.updateData(selectYear, selectType, "全部")
    }
}
