/*
 * Loads the chapter tree of a test-centre sheet and, for a chosen chapter, the questions the user
 * answered wrongly. getChapter fetches chapters with filter flags derived from `from`. On the
 * background thread, getLevel assigns unlock states and flattens the leaf chapters into
 * allNextChapterList, before the main thread displays the tree and, for STATE_ALL, a progress
 * total. getRealQuestion zips the question list with the entered answers into a
 * QuestionAndMutableBean and hands it to the view. Both requests show a wait dialog, hide it on
 * success or error, and register their disposables.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku.contract.TestCenterItemContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class TestCenterItemPresenter : BasePresenter<TestCenterItemContract.View>(),
    TestCenterItemContract.Presenter {

    override fun refresh() {
    }

    /**
     * Leaf chapters of the most recent chapter fetch, in depth-first order; it is cleared and
     * rebuilt on every successful load.
     */
    var allNextChapterList = mutableListOf<NextChapterBean>()

    override fun getSheetQuestionOrChapterData(
        sheetId: String,
        sheetType: String,
        haveTestSee: Boolean,
        isUnlock: String,
        from: Int,
        appId: String,
        appType: String
    ) {
        getChapter(sheetId, sheetType, haveTestSee, isUnlock, from, appId, appType)
    }

    private fun getChapter(
        sheetId: String, sheetType: String, haveTestSee: Boolean, isUnlock: String,
        from: Int, appId: String, appType: String
    ) {
        mView.showWaitDialog("加载中")
        // Each of the three review, learned and comment flags is "1" only when `from` equals its
        // constant, and "0" otherwise.
        val dp = AllModelSingleton.getIiKuLineModel().getTCChapter(
            sheetId,
            if (from == ArouterParams.TestCenterFrom.STATE_NEED_REVIEW) "1" else "0",
            if (from == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN) "1" else "0",
            if (from == ArouterParams.TestCenterFrom.STATE_COMMENT) "1" else "0",
            sheetType,
            "",
            appId,
            appType
        )
            .doOnNext {
                // This runs upstream of observeOn, so the unlock states and the flat list are
                // ready before the main-thread callback shows the tree.
                allNextChapterList.clear()
                getLevel(0, it.chapter_list, null, haveTestSee, isUnlock)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                calculateProgress(from, it.chapter_list.toMutableList())
                mView.showMultiList(it.chapter_list.toMutableList())
            }, {
                mView.hideDialog()
                // On error, a message is shown along with an empty list, and progress for
                // STATE_ALL becomes 0 of 0.
                ToastUtils.showShort(WebManager.setThrowable(it))
                val data = mutableListOf<SheetChapter>()
                calculateProgress(from, data)
                mView.showMultiList(data)
            })
        addDispose(dp)
    }

    private fun calculateProgress(from: Int, data: MutableList<SheetChapter>) {
        // Only the full view reports progress, e.g. chapters at 3/10 and 5/20 give
        // changeProgress(8, 30).
        if (from == ArouterParams.TestCenterFrom.STATE_ALL) {
            var answer_num = 0
            var chapter_num = 0
            data.forEach {
                answer_num += it.answerNumInt
                chapter_num += it.countInt
            }
            mView.changeProgress(answer_num, chapter_num)
        }
    }

    /**
     * Opens a chapter's wrongly answered questions, combining the question list with the answer
     * texts the user entered.
     */
    override fun getRealQuestion(
        chapter: SheetChapter,
        sheet_id: String,
        chapter_id: String,
        user_id: String,
        app_id: String,
        app_type: String,
        realTabKey: String
    ) {
        mView.showWaitDialog("")
        val observable = AllModelSingleton.getIiKuLineModel().getEnterQuestionAnswers(
            "",
            sheet_id,
            chapter_id,
            "",
            realTabKey,
            app_id,
            app_type
        )
        // zip pairs the first emission of each request; a failure in either goes to the error
        // callback.
        val dp = Observable.zip(
            AllModelSingleton.getIiKuLineModel().getTCRealQuestions(
                sheet_id,
                chapter_id,
                user_id,
                app_id,
                app_type
            ),
            observable,
            BiFunction<TiKuOnlineAnswerCardBean?, List<QuestionEnterAnswerBean>, QuestionAndMutableBean>
            { t1, t2 ->
                val list = mutableListOf<QuestionBean>()
                t1?.list?.forEach {
                    val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(
                        app_type,
                        app_id,
                        user_id,
                        "sheet", "100", it
                    )
                    if (questionBean != null) {
                        // Only questions whose recorded answer is non-empty and differs from the
                        // correct answer are kept, so correct and unanswered questions are
                        // dropped.
                        if (checkNotEmpty(questionBean.user_answer) && questionBean.user_answer != questionBean.answer) {
                            questionBean.user_answer = ""
                            // s_num numbers the kept questions 1, 2, 3… in order, independent of
                            // their original positions.
                            questionBean.s_num = (list.size + 1).toString()
                            val answerText =
                                t2.findLast { it.question_id == questionBean.question_id }
                            if (answerText != null) {
                                questionBean.answer_text = answerText.answer_text
                                questionBean.answer_img = answerText.answer_file
                            }
                            list.add(questionBean)
                        }
                    }
                }
                QuestionAndMutableBean(list, t1?.materials_list)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                // An empty result shows a "not found" toast instead of navigating.
                if (it.list.isNullOrEmpty()) {
                    mView.hideDialog()
                    ToastUtils.showShort("未找到对应题目")
                } else {
                    mView.toTCRealQuestions(chapter, it)
                    mView.hideDialog()
                }
            },
            {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }
        )
        addDispose(dp)
    }

    /**
     * Recursively walks the chapter tree, setting is_unlock on every node and adding a
     * NextChapterBean for each leaf.
     */
    private fun getLevel(
        lastLevel: Int, mList: List<SheetChapter>?, parent: SheetChapter?,
        haveTestSee: Boolean, isUnlock: String
    ) {
        mList?.forEach { bean ->
            if (lastLevel == 0) {
                // With haveTestSee and a locked sheet, only the first top-level chapter opens;
                // e.g. isUnlock "0" with chapters A, B gives A "1", B "0".
                if (isUnlock != "1" && haveTestSee && mList.indexOf(bean) == 0) {
                    bean.is_unlock = "1"
                } else {
                    bean.is_unlock = isUnlock
                }
            } else {
                // Nested chapters copy their parent's state, so a whole branch shares the unlock
                // state of its top-level chapter.
                parent?.let {
                    bean.is_unlock = parent.is_unlock
                }
            }
            // Chapters with children are not added themselves; only nodes without sub-chapters
            // reach allNextChapterList.
            if (!bean.chapter_list.isNullOrEmpty()) {
                getLevel(lastLevel + 1, bean.chapter_list, bean, haveTestSee, isUnlock)
            } else {
                val chapterBean = NextChapterBean()
                chapterBean.chapter_id = bean.chapter_id
                chapterBean.chapter_name = bean.title
                //判断当前解锁情况,先判断是否有parent，有就进这个if
                parent?.let {
                    chapterBean.parent_id = parent.chapter_id
                    chapterBean.parent_name = parent.title
                    chapterBean.set_unlock(parent.is_unlock == "1")
                } ?: let { chapterBean.set_unlock(bean.is_unlock == "1") }
                // level is the nesting depth, where 0 means a top-level chapter.
                chapterBean.level = lastLevel
                chapterBean.count = bean.question_num
                allNextChapterList.add(chapterBean)
            }
        }
    }
}
