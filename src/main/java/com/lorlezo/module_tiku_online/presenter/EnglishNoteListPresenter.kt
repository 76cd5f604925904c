/*
 * Loads and pages the notes of one English question sheet, deletes single notes and opens the
 * question behind a note. initData must run first, since every request reads the sheet, app and
 * chapter values it stores. getNoteList restarts at page 1 and loadMoreNote fetches later pages;
 * both report whether more may exist. Results and errors reach the view on the main thread, and
 * each subscription is kept for disposal.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * describe：英语笔记列表
 */
class EnglishNoteListPresenter : BasePresenter<EnglishNoteListContract.View>(),
    EnglishNoteListContract.Presenter {
    var sheetId=""
    var appId=""
    var appType=""
    var chapterId=""
    var title=""
    var childTitle=""
    /**
     * Page counter shared by getNoteList and loadMoreNote; getNoteList resets it to 1, and each
     * loadMoreNote call advances it before its request.
     */
    private var currentPage=1
    private var pageSize=20
    /**
     * Decides which argument slot of getEnNoteList receives chapterId: the second when true, the
     * third when false, with an empty string in the other.
     */
    var isWordChapter:Boolean=false

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        chapterId = bundle?.getString("chapter_id")?:""
        title = bundle?.getString("title")?:""
        childTitle = bundle?.getString("child_title")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        isWordChapter = bundle?.getBoolean("is_en_word")?:false
    }

    override fun getNoteList() {
        mView.showWaitDialog("")
        currentPage=1
        AllModelSingleton.getTiKuEnModel()
            .getEnNoteList(sheetId,
                if (isWordChapter) chapterId else "",
                if (isWordChapter) "" else chapterId,
                "",
                appId,appType,currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A full page means more may follow: with pageSize 20, a reply of 20 notes passes
                // true and one of 19 passes false.
                mView.showNoteList(it,it.size>=pageSize)
                mView.hideDialog()
            },{
                // On error the list is cleared and paging is reported as finished.
                mView.showNoteList(ArrayList(),false)
                mView.hideDialog()
            }).addDispose()
    }

    /**
     * Requests the next page without a wait dialog and appends it through showMoreNoteList.
     */
    override fun loadMoreNote() {
        currentPage++
        AllModelSingleton.getTiKuEnModel()
            .getEnNoteList(sheetId,
                if (isWordChapter) chapterId else "",
                if (isWordChapter) "" else chapterId,
                "",
                appId,appType,currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showMoreNoteList(it,it.size>=pageSize)
            },{ mView.showMoreNoteList(ArrayList(), false) }).addDispose()
    }

    override fun deleteNote(note: NoteListBean, position: Int) {
        compositeDisposable?.add(AllModelSingleton.getTiKuEnModel().deleteEnQuestionNote(sheetId,note.id?:"",appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showShort("删除成功")
                // Posts a plain string event on the default EventBus so other subscribers can
                // react to the removed note.
                EventBus.getDefault().post("EN_NOTE_CHANGE")
                mView.deleteNoteSuccess(position)
            },{ ToastUtils.showShort("删除失败") }))
    }

    override fun getQuestionById(note: NoteListBean) {
        mView.showWaitDialog("")
        AllModelSingleton.getTiKuEnModel().getEnQuestion(sheetId,note.question_id?:"",appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // A null or empty reply counts as a failed lookup, and nothing is opened.
                if(it==null || it.isEmpty()){
                    ToastUtils.showShort("获取当前题目失败")
                }else{
                    // Stores the fetched questions in QuestionConstants before the navigation
                    // built by ARouterUtils.goToEnQuestion runs.
                    QuestionConstants.setEnQuestionList(it)
                    ARouterUtils.goToEnQuestion(sheetId, appId, appType,0,false,false,false,true).navigation(mView.getCurrentContext())
                }
            },{
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }).addDispose()
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    override fun refresh() {
    }
}
