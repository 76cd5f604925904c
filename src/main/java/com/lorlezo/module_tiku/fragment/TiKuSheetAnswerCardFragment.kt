package com.lorlezo.module_tiku.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TiKuSheetAnswerCardAdapter
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract
import com.lorlezo.module_tiku.presenter.TiKuSheetAnswerCardPresenter

/**
 * Number grid of a paper's questions (green right, red wrong, grey not done): a number or the start
 * button opens the questions there; redo clears the answers (all, or the wrong ones).
 */
class TiKuSheetAnswerCardFragment : BasePresenterFragment<String, TiKuSheetAnswerCardContract.View,
        TiKuSheetAnswerCardContract.Presenter>(), TiKuSheetAnswerCardContract.View {

    private val mPresenter = TiKuSheetAnswerCardPresenter()
    private val mAdapter = TiKuSheetAnswerCardAdapter()

    override fun getPresenter(): TiKuSheetAnswerCardContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_sheet_answer_card

    override fun initView() {
        super.initView()
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_card)
        rv.layoutManager = GridLayoutManager(mActivity, 5)
        rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position -> toDoQuestion(position) }
        requireView().findViewById<View>(R.id.tv_start).clickWithTrigger {
            val firstNotDone = mPresenter.questionList.indexOfFirst { it.user_answer.isNullOrEmpty() }
            toDoQuestion(if (firstNotDone < 0) 0 else firstNotDone)
        }
        requireView().findViewById<View>(R.id.tv_redo).clickWithTrigger {
            DialogHelper.showDialog(mActivity, "确定清空答题记录并重做吗？", "只清错题", "全部重做", true, 0, { all ->
                mPresenter.clearAnswerRecord(mPresenter.chapter_id, mPresenter.chapter_parent_id, !all, mPresenter.questionList)
            }, {})
        }
    }

    private fun toDoQuestion(index: Int) {
        val list = mPresenter.questionList
        if (list.isEmpty()) return
        QuestionConstants.setQuestionList(list)
        QuestionConstants.setMaterial(mPresenter.materialList)
        ARouterUtils.getDetailRoute(mPresenter.sheet_name, mPresenter.title, mPresenter.app_id, mPresenter.app_type,
                index.coerceIn(0, list.size - 1), mPresenter.chapter_id, mPresenter.chapter_parent_id,
                mPresenter.tab_type, mPresenter.tab_key, "", mPresenter.wrong_type, "default",
                mPresenter.sheet_category, mPresenter.sheet_type, sheetType = mPresenter.sheet_type,
                sheet_id = mPresenter.sheet_id, is_next_chapter = mPresenter.is_next_chapter)
                .navigation(mActivity)
    }

    override fun updateView() {
        mAdapter.notifyDataSetChanged()
    }

    override fun showTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun showChildTitle(childTitle: String) {
        requireView().findViewById<TextView>(R.id.tv_child_title).apply {
            text = childTitle
            visibility = if (childTitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun updateDataView(list: MutableList<QuestionBean>) {
        mAdapter.setNewData(list)
        val done = list.count { !it.user_answer.isNullOrEmpty() }
        requireView().findViewById<TextView>(R.id.tv_progress).text = "已做 $done / ${list.size} 题"
        requireView().findViewById<TextView>(R.id.tv_start).text = if (done in 1 until list.size) "继续答题" else "开始答题"
    }

    override fun initSelectLayout() {
        requireView().findViewById<View>(R.id.tv_redo).visibility =
                if (mPresenter.questionList.any { !it.user_answer.isNullOrEmpty() }) View.VISIBLE else View.GONE
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS", "sheet_question_add_collect_success", "sheet_delete_wrong_question_success" -> postEventResume()
            "answer_chapter_next" -> mPresenter.changeNextChapter()
        }
    }

    override fun onEventResume() {
        mPresenter.getSheetQuestionList()
    }
}
