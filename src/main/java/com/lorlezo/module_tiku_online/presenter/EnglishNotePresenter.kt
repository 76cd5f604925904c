/*
 * Loads the English note chapter lists for a sheet and switches which list the view shows per tab.
 * initData reads the sheet and app values, then starts getChapterList at once. With chapter_level
 * set, the chapter and word lists are fetched together and kept in bean; otherwise only the word
 * list is fetched. changeTab reuses bean without new requests, and questionTotalNum is the count
 * shown with each list.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import com.lorlezo.lib_model.bean.online.NoteCAndWBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * describe：英语笔记
 */
class EnglishNotePresenter : BasePresenter<EnglishNoteContract.View>(),
    EnglishNoteContract.Presenter {
    var sheetId=""
    var appId=""
    var appType=""
    /**
     * Cached result of the last getChapterList; null before the first reply and after a failure,
     * which makes changeTab only record the index.
     */
    var bean:NoteCAndWBean?=null
    var haveChapter=false
    /**
     * Sum of the count fields of the chapter list in chapter mode, or of the word list in
     * word-only mode.
     */
    var questionTotalNum=0
    var currentTabIndex=0

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        haveChapter= bundle?.getBoolean("chapter_level")?:false
        getChapterList()
    }

    override fun getChapterList() {
        // Reset first so a repeated load does not add onto the previous total.
        questionTotalNum=0
        if(haveChapter){
            // zip emits once both requests have replied, so the chapter list is shown only when
            // the word list is also ready; an error in either ends in the error branch.
            Observable.zip(
                AllModelSingleton.getTiKuEnModel().getEnNoteChapter(sheetId,appId,appType).subscribeOn(Schedulers.io()),
                AllModelSingleton.getTiKuEnModel().getEnNoteWordChapter(sheetId,appId,appType).subscribeOn(Schedulers.io()),
                BiFunction<List<EnglishNoteChapterBean>, List<EnglishNoteChapterBean>, NoteCAndWBean>{
                        t1: List<EnglishNoteChapterBean>, t2: List<EnglishNoteChapterBean> ->
                    t1.forEach {
                        // Only the chapter list t1 adds to the total: counts "3" and "5" give 8,
                        // while word counts in t2 are not added.
                        questionTotalNum+= it.count.checkNullOrEmptyReturn0().toInt()
                    }
                    return@BiFunction NoteCAndWBean().apply {
                        chapter = t1
                        word = t2
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean = it
                    mView.showChapterList(bean?.chapter,questionTotalNum)
                    mView.changeFirstTab()
                },{
                    bean=null
                    questionTotalNum=0
                    mView.showChapterList(ArrayList(),questionTotalNum)
                    mView.changeFirstTab()
                }).addDispose()
        }else{
            // Word-only mode: the total is summed in doOnNext before the list reaches the main
            // thread.
            AllModelSingleton.getTiKuEnModel().getEnNoteWordChapter(sheetId,appId,appType)
                .doOnNext {
                    it.forEach {
                        questionTotalNum+= it.count.checkNullOrEmptyReturn0().toInt()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean= NoteCAndWBean().apply {
                        // An empty chapter list keeps bean shaped like the two-list case.
                        chapter= arrayListOf()
                        word=it
                    }
                    mView.showChapterList(bean?.word,questionTotalNum)
                }, {
                    bean=null
                    questionTotalNum=0
                    mView.showChapterList(ArrayList(),questionTotalNum)
                }).addDispose()
        }
    }

    override fun changeTab(index: Int) {
        currentTabIndex=index
        bean?.let {
            if(haveChapter){
                when(index){
                    0->mView.showChapterList(bean?.chapter,questionTotalNum)
                    1->mView.showChapterList(bean?.word,questionTotalNum)
                }
            }else{
                // With no chapter level there is a single tab, so any index other than 0 shows
                // nothing new.
                if(index==0){
                    mView.showChapterList(bean?.word,questionTotalNum)
                }
            }
        }
    }

    override fun refresh() {
    }
}
