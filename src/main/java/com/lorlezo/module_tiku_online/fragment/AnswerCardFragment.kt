package com.lorlezo.module_tiku_online.fragment

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.BookAttachButton
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineAnswerCardContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineAnswerCardPresenter

/**
 * Answer card of a chapter: one numbered circle per question (green right, red wrong, grey not
 * done). A circle or the start button opens the questions at that index; the chapter can be redone
 * in full or for its wrong questions only.
 */
class AnswerCardFragment : BasePresenterFragment<String, TiKuOnlineAnswerCardContract.View,
        TiKuOnlineAnswerCardContract.Presenter>(), TiKuOnlineAnswerCardContract.View {

    val mPresenter = TiKuOnlineAnswerCardPresenter()
    private val mAdapter = TiKuAnswerCardAdapter()
    var xAnim: ObjectAnimator? = null

    override val numText: String = "高频"
    override val typeText: String = "全部题型"
    override var yearText: String = "全部年份"
    override val wrongText: String = "错题"
    override val cutText: String = "已纠错"
    override val caseText: String = "案例题"

    override fun getPresenter(): TiKuOnlineAnswerCardContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_online_answer_card

    override fun initView() {
        super.initView()
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_card)
        rv.layoutManager = GridLayoutManager(mActivity, 5)
        rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position -> toDoQuestion(position) }
        requireView().findViewById<View>(R.id.rl_back).clickWithTrigger { mActivity.finish() }
        requireView().findViewById<View>(R.id.tv_start).clickWithTrigger {
            val firstNotDone = mPresenter.questionList.indexOfFirst { it.user_answer.isNullOrEmpty() }
            toDoQuestion(if (firstNotDone < 0) 0 else firstNotDone)
        }
        requireView().findViewById<View>(R.id.tv_redo).clickWithTrigger {
            DialogHelper.showDialog(mActivity, "确定清空本章节的答题记录并重做吗？", "取消", "重做") {
                if (it) mPresenter.reformQuestion(false)
            }
        }
        requireView().findViewById<BookAttachButton>(R.id.rl_wrong).clickWithTrigger {
            mPresenter.reformQuestion(true)
        }
    }

    /**
     * Opens the question screen at index; the questions go through QuestionConstants.
     */
    fun toDoQuestion(index: Int) {
        if (mPresenter.questionList.isEmpty()) return
        QuestionConstants.setQuestionList(mPresenter.questionList)
        QuestionConstants.setMaterial(mPresenter.materialList)
        ARouterUtils.getDetailRoute(mPresenter.title, mPresenter.child_title, mPresenter.app_id, mPresenter.app_type,
                index.coerceIn(0, mPresenter.questionList.size - 1), mPresenter.chapter_id, mPresenter.chapter_parent_id,
                mPresenter.tab_type, mPresenter.tab_key, mPresenter.chapter_level, mPresenter.wrong_type, mPresenter.exam_type,
                is_next_chapter = mPresenter.is_next_chapter)
                .navigation(mActivity)
    }

    fun updateData() {
        mPresenter.updateData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS" -> mPresenter.getQuestionListLocal()
            "answer_chapter_next", "answer_year_chapter_next" -> mPresenter.changeNextChapter()
        }
    }

    override fun onEventResume() {
        mPresenter.getQuestionListLocal()
    }

    override fun showData(data: List<QuestionBean>, material: List<MaterialsBean>) {
        mAdapter.setList(data)
        val done = data.count { !it.user_answer.isNullOrEmpty() }
        requireView().findViewById<TextView>(R.id.tv_start).text = if (done in 1 until data.size) "继续答题" else "开始答题"
        requireView().findViewById<TextView>(R.id.tv_progress).text = "已做 $done / ${data.size} 题"
    }

    override fun adapterNotifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
        showData(mAdapter.data, mPresenter.materialList)
        showWrongLayout()
    }

    override fun showQuestionRecord(record: OnlineUserAnswerCacheBean) {
        mAdapter.setRecord(mPresenter.tab_type, true, record)
    }

    override fun initRandomTabSelect(type: List<String>, year: List<String>) {
        initTypeSelect(type)
    }

    override fun initTypeSelect(list: List<String>) {
        val selector = requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.answer_selector)
        selector.clear()
        selector.addSelector("题型", list.map { TiKuAnswerCardSelectorLayout.AnswerCardSelector(it) }) { _, _ ->
            updateData()
        }
        selector.visibility = View.VISIBLE
    }

    override fun showChildTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_child_title).apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun showTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun showRandomTitle() {
        showTitle("随机练习")
    }

    override fun reloadData() {
        mPresenter.getQuestionList()
    }

    /**
     * The redo-wrong button shows (and crosses the screen once) while the chapter has wrong
     * answers.
     */
    override fun showWrongLayout() {
        val wrong = mPresenter.questionList.any { !it.user_answer.isNullOrEmpty() && it.user_answer != it.answer }
        val layout = requireView().findViewById<BookAttachButton>(R.id.rl_wrong)
        if (!wrong) {
            xAnim?.cancel()
            layout.visibility = View.GONE
            return
        }
        if (layout.visibility != View.VISIBLE) {
            layout.visibility = View.VISIBLE
            layout.viewTreeObserver.addOnGlobalLayoutListener(WrongLayoutGlobalLayoutListener(layout, this))
        }
    }

    override fun onDestroyView() {
        xAnim?.cancel()
        super.onDestroyView()
    }
}
