/*
 * Loads one English sheet's chapter and word-list questions, keeps them in three views (chapters,
 * words, shuffled random order) and passes whichever the selected tab needs to the view. It also
 * opens the question screen at a tapped question and fetches word translations. initData must run
 * first: it sets the sheet and app identifiers and the chapter_level flag that chooses between one
 * and two server requests, then starts getChapterList. That load stores its result in bean and its
 * count in questionTotalNum, which changeTab reuses without calling the server again.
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
import com.lorlezo.module_tiku_online.contract.english.EnglishNewWordContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.Collections

class EnglishNewWordPresenter: BasePresenter<EnglishNewWordContract.View>(), EnglishNewWordContract.Presenter {
    var sheetId = ""
    var appId = ""
    var appType = ""
    /**
     * Read from the chapter_level bundle flag; when true the screen has three tabs backed by two
     * requests, otherwise two tabs backed by the word request alone.
     */
    private var haveChapter = false
    var currentTabIndex = 0
    /**
     * Running total shown beside every list; it is reset to zero at the start of each load and on
     * failure, so repeated loads don't add up.
     */
    var questionTotalNum = 0
    var isToQuestion = false
    /**
     * Holds the last loaded lists; it is null before the first load finishes and after a failed
     * one, and then changeTab shows nothing new.
     */
    var bean: ChapterAndWordBean? = null
    /**
     * Kept apart from the shared disposables so that a new translation request can cancel just the
     * one still in flight.
     */
    private var tranDisposable: Disposable? = null

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        haveChapter = bundle?.getBoolean("chapter_level")?:false
        getChapterList()
    }

    override fun refresh() {

    }

    override fun getChapterList() {
        questionTotalNum = 0
        if(haveChapter){
            // Both requests run in parallel on the io scheduler, and zip waits for both before
            // building one result; if either fails, the error branch clears the state and shows an
            // empty list.
            addDispose(Observable.zip(AllModelSingleton.getTiKuEnModel().getEnChapter(
                        sheetId, "1",appId, appType)
                        .subscribeOn(Schedulers.io()), AllModelSingleton.getTiKuEnModel().getEnWordChapter(
                        sheetId, "1",appId, appType)
                        .subscribeOn(Schedulers.io()), BiFunction<MutableList<EnglishChapterBean>, MutableList<EnglishChapterBean>, ChapterAndWordBean> { chapter, word ->
                    val list = arrayListOf<EnQuestionBean>()
                    // Chapters are tagged 1 and questions 2 so header rows can be told from
                    // question rows; only chapter-list questions count toward the total, e.g.
                    // chapters of 3 and 4 questions give 7.
                    chapter.forEach {
                        it.itemType = 1
                        it.question_list.forEach { question ->
                            question.itemType = 2
                            questionTotalNum++
                        }
                    }
                    // Word-list questions are not counted in this mode; they are gathered into the
                    // flat list that becomes the random tab.
                    word.forEach {
                        it.itemType = 1
                        it.question_list.forEach { question ->
                            question.itemType = 2
                            list.add(question)
                        }
                    }
                    // Shuffled on every load, so the random tab's order changes each time the
                    // lists are fetched again.
                    Collections.shuffle(list)
                    val bean = ChapterAndWordBean()
                    // toMutableList makes a new list, so each tab holds its own list instance.
                    bean.chapter = chapter.toMutableList()
                    bean.word = word.toMutableList()
                    bean.random = list.toMutableList()
                    bean
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean = it
                        // In this mode tab 0 is the chapter list, so it is shown first.
                        mView.showChapterList(it.chapter, questionTotalNum)
                    }, {
                        bean = null
                        questionTotalNum = 0
                        mView.showChapterList(mutableListOf(), questionTotalNum)

                    }))
        }else{
            // Without chapters only the word request is made, and its questions both count toward
            // the total and fill the random list.
            addDispose(
                    AllModelSingleton.getTiKuEnModel().getEnWordChapter(
                            sheetId, "1",appId, appType)
                            .flatMap { wordList ->
                                ObservableSource<ChapterAndWordBean> { observer ->
                                    val list = arrayListOf<EnQuestionBean>()
                                    wordList.forEach { item ->
                                        item.itemType = 1
                                        item.question_list.forEach { question ->
                                            question.itemType = 2
                                            questionTotalNum++
                                            list.add(question)
                                        }                                    }
                                    Collections.shuffle(list)
                                    val bean = ChapterAndWordBean()
                                    // Left empty so bean has the same shape in both modes;
                                    // changeTab never reads it in this mode.
                                    bean.chapter = mutableListOf()
                                    bean.word = wordList.toMutableList()
                                    bean.random = list.toMutableList()
                                    observer.onNext(bean)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                bean = it
                                // In this mode tab 0 is the word list.
                                mView.showChapterList(it.word, questionTotalNum)
                            }, {
                                bean = null
                                questionTotalNum = 0
                                mView.showChapterList(mutableListOf(), questionTotalNum)

                            }))
        }
    }

    /**
     * Shows a list from the cached bean: with chapters, index 0, 1 and anything else pick chapter,
     * word and random; without chapters, 0 picks word and anything else picks random, so index 1
     * gives random there.
     */
    override fun changeTab(index: Int) {
        currentTabIndex = index
        bean?.run {
            if (haveChapter) {
                when (index) {
                    0 -> {
                        mView.showChapterList(chapter, questionTotalNum)
                    }
                    1 -> {
                        mView.showChapterList(word, questionTotalNum)
                    }
                    else -> {
                        mView.showChapterList(random, questionTotalNum)
                    }
                }
            }else{
                if(index==0){
                    mView.showChapterList(word, questionTotalNum)
                }else{
                    mView.showChapterList(random, questionTotalNum)
                }
            }
        }
    }

    /**
     * Builds the flat question list that the answer screen pages through and the start position of
     * the tapped question, stores the list in QuestionConstants and then navigates; a wait dialog
     * covers the work and is hidden on both success and failure.
     */
    override fun getQuestions(currentQuestionId: String, list: MutableList<BaseNode>) {
        mView.showWaitDialog("")
        // Written inside the stream and read when navigating; it stays 0 if the id isn't found, so
        // the screen then opens at the first question.
        var position = 0
        addDispose(
                Observable.just(list)
                        .flatMap {
                            // Flattens collapsed chapters into their questions and finds the index of the current question
                            ObservableSource<MutableList<BaseNode>> { observer ->
                                val questionList = arrayListOf<BaseNode>()
                                // index counts the questions added before the match, so position
                                // becomes the match's place in questionList; e.g. if the tapped
                                // question is the third one added, position is 2.
                                var index =0
                                it.forEach { chapter ->
                                    if(chapter is EnglishChapterBean && !chapter.isExpanded){
                                        chapter.question_list.forEach { question ->
                                            questionList.add(question)
                                            if(currentQuestionId==question.question_id){
                                                position = index
                                            }else{
                                                index++
                                            }
                                        }
                                    }else if(chapter is EnQuestionBean){
                                        questionList.add(chapter)
                                        if(currentQuestionId==chapter.question_id){
                                            position = index
                                        }else{
                                            index++
                                        }
                                    }
                                }
                                observer.onNext(questionList)
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The list holds only the question nodes added above, and this cast
                            // relies on that.
                            QuestionConstants.setEnQuestionList(it as List<EnQuestionBean>)
                            ARouterUtils.goToEnQuestion(sheetId, appId, appType, position, haveChapter, true, false)
                                    .navigation(mView.getCurrentContext())
                            mView.hideDialog()
                        }, {
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }))
    }


    /**
     * Disposing the earlier request first means only the latest keyword's translation reaches
     * playEnTran; a failure shows a toast instead.
     */
    override fun getEnTranslate(keyword: String) {
        tranDisposable?.dispose()
        tranDisposable = AllModelSingleton.getTiKuEnModel().getEnTranslate(keyword,  appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.playEnTran(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }).also { addDispose(it) }
    }

}
