/*
 * Loads the question data behind an English glossary screen, splits it into all, studied and
 * unstudied lists, shows the chosen tab, clears answers and opens the question screen. `initData`
 * reads the bundle and calls `getChapterList`. That method picks one of three model calls by
 * `typePosition` and maps the result on the io thread through one of the two builders. On the main
 * thread it then stores `bean` and calls `changeTab`. `bean`, `questionTotalNum` and
 * `currentTabIndex` are shared by all these methods. `questionTotalNum` must be reset before each
 * rebuild because the builders add to it. `getQuestions` flattens the shown nodes into one
 * question list, publishes it through `QuestionConstants` and navigates to the question screen
 * with the tapped question's position.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.ChapterAndWordBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.contract.english.EnglishGlossaryContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EnglishGlossaryPresenter : BasePresenter<EnglishGlossaryContract.View>(),
    EnglishGlossaryContract.Presenter {

    var sheetId = ""
    var appId = ""
    var appType = ""
    /**
     * Read from the "chapter_level" key and only forwarded to `goToEnQuestion`.
     */
    private var haveChapter = false
    /**
     * 2 selects the flat random question mode, 1 selects `getEnWordChapter`, and any other value
     * selects `getEnChapter`. This also decides which builder and which `getQuestions` branch run.
     */
    var typePosition = 0
    /**
     * Total of questions seen by the last rebuild, summed across every chapter. `changeTab` passes
     * it unchanged for every tab, not just the count of the visible list.
     */
    var questionTotalNum = 0
    /**
     * 0 shows `allList`, 1 shows `studyList`, 2 shows `unStudyList`. It is also kept so local
     * regrouping can return to the same tab.
     */
    var currentTabIndex = 0
    /**
     * Becomes null after any failed load or regroup. `changeTab` then shows an empty list.
     */
    private var bean: ChapterAndWordBean? = null

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        haveChapter = bundle?.getBoolean("chapter_level") ?: false
        typePosition = bundle?.getInt("position") ?: 0
        // The wait dialog opened here is closed by `changeTab`, which both the success and error
        // paths reach.
        mView.showGlossaryLayout()
        mView.showWaitDialog("")
        getChapterList()
    }

    override fun getChapterList() {
        // The builders increment this counter, so without the reset a reload would add the new
        // total to the old one.
        questionTotalNum = 0
        if (typePosition == 2) {
            addDispose(
                    AllModelSingleton.getTiKuEnModel()
                        .getEnQuestions(sheetId, "0", "random", appId, appType)
                    .flatMap { changeRandomChapterAndWordBean(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        bean = data
                        // A fresh load always returns to the first tab.
                        changeTab(0)
                    }, {
                        // Failure still goes through `changeTab` so the dialog is hidden and an
                        // empty list is shown instead of stale data.
                        bean = null
                        changeTab(0)
                    })
            )
        } else if (typePosition == 1) {
            // Word chapters come back as chapter beans, so they share the chapter builder with the
            // default branch.
            addDispose(
                AllModelSingleton.getTiKuEnModel()
                        .getEnWordChapter(sheetId, "", appId, appType)
                    .flatMap { changeChapterAndWordBean(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        bean = data
                        changeTab(0)
                    }, {
                        bean = null
                        changeTab(0)
                    })
            )
        } else {
            addDispose(
                AllModelSingleton.getTiKuEnModel().getEnChapter(sheetId, "", appId, appType)
                    .flatMap { changeChapterAndWordBean(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        bean = data
                        changeTab(0)
                    }, {
                        bean = null
                        changeTab(0)
                    })
            )
        }
    }

    /**
     * Regroups the beans already held in `allList` without a network call and stays on
     * `currentTabIndex`. Any `user_answer` changes on those objects are picked up. If `bean` is
     * null, nothing runs and the dialog is not touched.
     */
    override fun changeChapterByLocal() {
        questionTotalNum = 0
        if (typePosition == 2) {
            if ( bean != null) {
                addDispose(
                    Observable.just(bean?.allList)
                        .flatMap { changeRandomChapterAndWordBean(it as MutableList<EnQuestionBean>) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ data ->
                            bean = data
                            changeTab(currentTabIndex)
                        }, {
                            bean = null
                            changeTab(currentTabIndex)
                        })
                )
            }
        } else {
            if ( bean != null) {
                // Outside random mode `allList` holds the original `EnglishChapterBean` objects,
                // so they are split again from their full `question_list`.
                addDispose(
                    Observable.just(bean?.allList)
                        .flatMap { changeChapterAndWordBean(it as MutableList<EnglishChapterBean>) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ data ->
                            bean = data
                            changeTab(currentTabIndex)
                        }, {
                            bean = null
                            changeTab(currentTabIndex)
                        })
                )
            }
        }
    }

    // Item types: 1 = chapter, 2 = question
    private fun changeRandomChapterAndWordBean(questions: MutableList<EnQuestionBean>): ObservableSource<ChapterAndWordBean> {
        // `allList` keeps the input order. For example, 5 questions with 2 non-empty `user_answer`
        // values give a `studyList` of 2 and an `unStudyList` of 3, and add 5 to
        // `questionTotalNum`.
        return ObservableSource<ChapterAndWordBean> {
            val bean = ChapterAndWordBean()
            val study = mutableListOf<EnQuestionBean>()
            val unStudy = mutableListOf<EnQuestionBean>()
            questions.forEach { question ->
                questionTotalNum++
                question.itemType = 2
                if (question.user_answer.isEmpty()) {
                    unStudy.add(question)
                } else {
                    study.add(question)
                }
            }
            bean.allList = questions.toMutableList()
            bean.studyList = study.toMutableList()
            bean.unStudyList = unStudy.toMutableList()
            it.onNext(bean)
        }
    }
    /**
     * One chapter can appear in both the studied and unstudied lists as separate copies, each
     * holding only its subset of questions. The original chapter stays in `allList` with its full
     * `question_list`.
     */
    private fun changeChapterAndWordBean(chapters: MutableList<EnglishChapterBean>): ObservableSource<ChapterAndWordBean> {
        return ObservableSource<ChapterAndWordBean> {
            val bean = ChapterAndWordBean()
            val study = mutableListOf<EnglishChapterBean>()
            val unStudy = mutableListOf<EnglishChapterBean>()
            chapters.forEach { chapter ->
                chapter.itemType = 1
                val studyQuestions = mutableListOf<EnQuestionBean>()
                val unStudyQuestions = mutableListOf<EnQuestionBean>()
                // Counts are kept per chapter and written to both the studied copy and the
                // original.
                var wrongCount: Int = 0
                var rightCount: Int = 0
                chapter.question_list.forEach { question ->
                    questionTotalNum++
                    question.itemType = 2
                    if (question.user_answer.isEmpty()) {
                        unStudyQuestions.add(question)
                    } else {
                        // An answer counts as right only on exact string equality with `answer`.
                        if (question.user_answer == question.answer) {
                            rightCount++
                        } else {
                            wrongCount++
                        }
                        studyQuestions.add(question)
                    }
                }
                // Example: 4 questions with 1 right, 1 wrong and 2 empty. The studied copy gets
                // `question_num` "2", right "1" and wrong "1". The unstudied copy gets
                // `question_num` "2" with both counts "0". Chapters with no answered question are
                // left out of the studied list.
                if (studyQuestions.isNotEmpty()) {
                    val chapterBean = EnglishChapterBean()
                    chapterBean.title = chapter.title
                    chapterBean.subtitle = chapter.subtitle
                    chapterBean.itemType = chapter.itemType
                    chapterBean.question_num = studyQuestions.size.toString()
                    chapterBean.wrong_count = wrongCount.toString()
                    chapterBean.right_count = rightCount.toString()
                    chapterBean.question_list = studyQuestions
                    study.add(chapterBean)
                }
                if (unStudyQuestions.isNotEmpty()) {
                    val chapterBean = EnglishChapterBean()
                    chapterBean.title = chapter.title
                    chapterBean.subtitle = chapter.subtitle
                    chapterBean.itemType = chapter.itemType
                    chapterBean.question_num = unStudyQuestions.size.toString()
                    chapterBean.wrong_count = "0"
                    chapterBean.right_count = "0"
                    chapterBean.question_list = unStudyQuestions
                    unStudy.add(chapterBean)
                }
                // Only the counts are updated on the original chapter, and its `question_num` is
                // left as received.
                chapter.wrong_count = wrongCount.toString()
                chapter.right_count = rightCount.toString()
            }
            bean.allList = chapters.toMutableList()
            bean.studyList = study.toMutableList()
            bean.unStudyList = unStudy.toMutableList()
            it.onNext(bean)
        }
    }

    /**
     * Any index other than 1 or 2 falls back to `allList`.
     */
    override fun changeTab(index: Int) {
        currentTabIndex = index
        if (bean == null) {
            mView.showChapterList(mutableListOf(), 0, index)
        } else {
            bean?.let {
                when (index) {
                    0 -> mView.showChapterList(
                        it.allList,
                        questionTotalNum,
                        index
                    )
                    1 -> mView.showChapterList(
                        it.studyList,
                        questionTotalNum,
                        index
                    )
                    2 -> mView.showChapterList(
                        it.unStudyList,
                        questionTotalNum,
                        index
                    )
                    else -> mView.showChapterList(
                        it.allList,
                        questionTotalNum,
                        index
                    )
                }
            }
        }
        // Runs on every path, so each caller that opened the wait dialog relies on this call to
        // close it.
        mView.hideDialog()
    }

    /**
     * The `questions` string is passed to the model as-is.
     */
    override fun clearQuestionsAnswer(questions: String) {
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTiKuEnModel().clearEnQuestionAnswer(sheetId, appId, appType, questions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The event is posted before reloading. The reload then resets the view to tab
                    // 0.
                    EventBus.getDefault().post("EN_CLEAR_ANSWER_SUCCESS")
                    getChapterList()
                }, {
                    // On failure the list is not reloaded and only the error text is shown.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun getQuestions(currentQuestionId: String, list: MutableList<BaseNode>) {
        mView.showWaitDialog("")
        // Written on the io thread inside the `flatMap` and read later in `subscribe` on the main
        // thread.
        var position = 0
        if (typePosition == 2) {
            addDispose(
                Observable.just(list)
                    .flatMap {
                        ObservableSource<MutableList<BaseNode>> { emitter ->
                            val questions = mutableListOf<BaseNode>()
                            it.forEachIndexed { index, item ->
                                if (item is EnQuestionBean) {
                                    // Every question handed to the question screen has `isAnswer`
                                    // reset to false first.
                                    item.isAnswer = false
                                    if (currentQuestionId == item.question_id) {
                                        // Here `position` is the tapped item's index in the passed
                                        // node list, and non-question nodes are skipped when
                                        // building `questions`.
                                        position = index
                                    }
                                    questions.add(item)
                                }
                            }
                            emitter.onNext(questions)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The question list is shared through `QuestionConstants`, and the route
                        // itself carries only `position` and flags.
                        QuestionConstants.setEnQuestionList(it as List<EnQuestionBean>)
                        // The last argument is true on every tab except the studied one.
                        ARouterUtils
                            .goToEnQuestion(
                                sheetId,
                                appId,
                                appType,
                                position,
                                haveChapter,
                                true,
                                currentTabIndex != 1
                            )
                            .navigation(mView.getCurrentContext())
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        } else {
            addDispose(
                Observable.just(list)
                    .flatMap {
                        ObservableSource<MutableList<BaseNode>> { emitter ->
                            val questions = mutableListOf<BaseNode>()
                            // `index` counts the questions flattened before the tapped one. For
                            // example, with chapters of 3 and 2 questions, tapping the second
                            // question of the second chapter gives position 4, its place in the
                            // flattened list.
                            var index = 0
                            it.forEach { chapter ->
                                if (chapter is EnglishChapterBean) {
                                    chapter.question_list.forEach { item ->
                                        item.isAnswer = false
                                        if (currentQuestionId == item.question_id) {
                                            position = index
                                        } else {
                                            index++
                                        }
                                        questions.add(item)
                                    }
                                }
                            }
                            emitter.onNext(questions)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // This list is flattened across every chapter node in `list`, so the
                        // question screen can page across chapter boundaries.
                        QuestionConstants.setEnQuestionList(it as List<EnQuestionBean>)
                        ARouterUtils
                            .goToEnQuestion(
                                sheetId,
                                appId,
                                appType,
                                position,
                                haveChapter,
                                true,
                                currentTabIndex != 1
                            )
                            .navigation(mView.getCurrentContext())
                        mView.hideDialog()
                    }, {
                        // Both failure handlers close the dialog opened at the start and show the
                        // error text.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }

    /**
     * Does nothing. A refresh only reloads through `getChapterList` or `changeChapterByLocal`.
     */
    override fun refresh() {
    }
}
