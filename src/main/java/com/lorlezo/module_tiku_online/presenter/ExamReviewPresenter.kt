package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.ExamReviewContract
import io.reactivex.Observable

/**
 * Result of a handed-in paper: a random set (random_id) or a past paper (chapter_id); the score,
 * the questions by chapter or by type with right / wrong counts, and the ways on (analysis of a
 * part, the whole analysis, the same set again, a new set, the ranking).
 */
class ExamReviewPresenter : BasePresenter<ExamReviewContract.View>(), ExamReviewContract.Presenter {

    private val mModel = AllModelSingleton.getIiKuLineModel()
    var tab_key = ""
    var tab_type = ""
    var chapter_id = ""
    var chapter_parent_id = ""
    var chapter_level = ""
    var title = ""
    var child_title = ""
    var randomId = ""
    var book_id = ""
    var app_id = ""
    var app_type = ""
    var random_type = ""
    var random_title = ""
    var random_again = false
    var sheet_id = ""
    var sheet_type = ""
    private var questions: List<OnlineQuestionBean> = listOf()

    override fun initData(bundle: Bundle?) {
        sheet_id = bundle?.getString("sheet_id") ?: ""
        sheet_type = bundle?.getString("sheet_type") ?: ""
        tab_key = bundle?.getString("tab_key") ?: if (sheet_id.isEmpty()) "" else "sheet"
        tab_type = bundle?.getString("tab_type") ?: TiKuOnLineHelper.changeTabKeyToType(tab_key)
        chapter_id = bundle?.getString("chapter_id") ?: ""
        chapter_parent_id = bundle?.getString("chapter_parent_id") ?: ""
        chapter_level = bundle?.getString("chapter_level") ?: ""
        title = bundle?.getString("title") ?: ""
        child_title = bundle?.getString("child_title") ?: ""
        randomId = bundle?.getString("random_id") ?: ""
        book_id = bundle?.getString("book_id") ?: ""
        app_id = bundle?.getString("app_id") ?: TiKuOnLineHelper.getCurrentAppId()
        app_type = bundle?.getString("app_type") ?: TiKuOnLineHelper.getCurrentAppType()
        random_type = bundle?.getString("random_type") ?: ""
        random_title = bundle?.getString("random_title") ?: ""
        random_again = bundle?.getBoolean("random_again") ?: false
    }

    override fun refresh() {
        if (randomId.isNotEmpty()) getRandomReview() else if (sheet_id.isNotEmpty()) getSheetReview() else getYearReview()
    }

    private fun load(source: Observable<TiKuOnlineAnswerCardBean>, isRandom: Boolean) {
        mView.showWaitDialog("加载中")
        addDispose(source.ioToMainThread().subscribe({ bean ->
            mView.hideDialog()
            questions = bean.list ?: listOf()
            val right = questions.count { !it.user_answer.isNullOrEmpty() && it.user_answer == it.answer }
            val wrong = questions.count { !it.user_answer.isNullOrEmpty() && it.user_answer != it.answer }
            val total = questions.sumOf { it.score.toDoubleOrNull() ?: 0.0 }
            val user = questions.filter { !it.user_answer.isNullOrEmpty() && it.user_answer == it.answer }
                    .sumOf { it.score.toDoubleOrNull() ?: 0.0 }
            mView.showScore(total, user, questions.size, right, wrong, isRandom)
            mView.showTypeTab()
            showDataReverse(false)
            when {
                isRandom && random_again -> mView.showRandAgainBtn()
                isRandom -> mView.showRandRadoBtn()
                else -> mView.showRankBtn()
            }
        }, {
            mView.hideDialog()
            mView.showError(it.message)
        }))
    }

    override fun getRandomReview() {
        load(mModel.getQuestionsByRandomId(randomId, book_id, tab_key, app_id, app_type), true)
    }

    override fun getSheetReview() {
        load(mModel.getSheetQuestionList(sheet_id, app_id, app_type, "0", "0", "0", "0", sheet_type, "", "1")
                .map { TiKuOnlineAnswerCardBean(null, it.list.toMutableList(), it.material, null, null) }, false)
    }

    override fun getYearReview() {
        load(mModel.getHomeAnswerCardData(chapter_id, tab_key, tab_type, app_id, app_type,
                UserUtils.getUserIDByAppId(app_id), "", "", "", chapter_level, ""), false)
    }

    private fun node(title: String, list: List<OnlineQuestionBean>, level: Int, chapterId: String?): RandomReviewBean {
        return RandomReviewBean().apply {
            this.title = title
            this.level = level
            this.chapter_id = chapterId
            number = list.size
            right_num = list.count { !it.user_answer.isNullOrEmpty() && it.user_answer == it.answer }
            wrong_num = list.count { !it.user_answer.isNullOrEmpty() && it.user_answer != it.answer }
            score = list.filter { !it.user_answer.isNullOrEmpty() && it.user_answer == it.answer }
                    .sumOf { it.score.toDoubleOrNull() ?: 0.0 }
            questionList = list.toMutableList()
        }
    }

    /**
     * false: by chapter (parent chapter, then chapter); true: by question type.
     */
    override fun showDataReverse(isReverse: Boolean) {
        val result = mutableListOf<RandomReviewBean>()
        if (isReverse) {
            questions.groupBy { TiKuOnLineHelper.getTypeNameByType(it.type) }.forEach { (name, list) ->
                result.add(node(name, list, 0, null))
            }
        } else {
            questions.groupBy { it.chapter_parent_title.ifEmpty { it.chapter_title } }.forEach { (parentTitle, list) ->
                val parent = node(parentTitle, list, 0, list.first().chapter_parent_id)
                val children = list.filter { it.chapter_parent_title.isNotEmpty() }.groupBy { it.chapter_title }
                if (children.size > 1) {
                    parent.childNodeList = children.map { (t, l) -> node(t, l, 1, l.first().chapter_id) }.toMutableList()
                }
                result.add(parent)
            }
        }
        mView.showData(result)
    }

    override fun toQuestions(reviewBean: RandomReviewBean, parent: RandomReviewBean?) {
        openAnalysis(reviewBean.questionList ?: listOf())
    }

    private fun openAnalysis(list: List<OnlineQuestionBean>) {
        if (list.isEmpty()) return
        QuestionConstants.setQuestionList(TransUtils.getTransQuestionList(app_type, app_id, UserUtils.getUserIDByAppId(app_id),
                tab_key, tab_type, list))
        ARouterUtils.getDetailRoute(title.ifEmpty { random_title }, child_title, app_id, app_type, 0, chapter_id,
                chapter_parent_id, tab_type, tab_key, chapter_level, "review", "default")
                .navigation(mView.getCurrentContext())
    }

    override fun goToAnalysis() {
        openAnalysis(questions)
    }

    /**
     * The same random set once more, answers cleared.
     */
    override fun randomRado() {
        ARouter.getInstance().build("/online/TiKuOnlineRandomAnswerCardActivity")
                .withString("random_id", randomId)
                .withString("random_title", random_title)
                .withString("random_type", random_type)
                .withString("tab_key", tab_key)
                .withString("tab_type", tab_type)
                .withString("book_id", book_id)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .navigation(mView.getCurrentContext(), RandomRadoNavCallback(this))
    }

    /**
     * A new random set with the same choices.
     */
    override fun randomAgain() {
        ARouter.getInstance().build("/online/RandomActivity")
                .withBoolean("random_again", true)
                .withString("book_id", book_id)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .navigation(mView.getCurrentContext(), RandomAgainNavCallback(this))
    }

    override fun goToRank() {
        ARouter.getInstance().build("/online/HExamRankActivity")
                .withString("title", title)
                .withString("EXAM_ID", sheet_id.ifEmpty { chapter_id })
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .navigation(mView.getCurrentContext())
    }

    override fun refreshHistory() {
        refresh()
    }

    override fun getMoreHistory() {
    }

    fun getExamShareInfo() {
        addDispose(mModel.getExamShare(UserUtils.getUserIDByAppId(app_id), app_id, app_type, tab_key)
                .ioToMainThread()
                .subscribe({
                    val right = questions.count { q -> !q.user_answer.isNullOrEmpty() && q.user_answer == q.answer }
                    val rate = if (questions.isEmpty()) 0.0 else right * 100.0 / questions.size
                    mView.showExamShareInfo(it, questions.size, right, rate)
                }, {
                    mView.showError(it.message)
                }))
    }
}
