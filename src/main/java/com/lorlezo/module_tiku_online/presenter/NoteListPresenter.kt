package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NoteListContract
import io.reactivex.Observable

/**
 * Notes of one chapter (note_type "default"/"chapter") or all notes by time ("by_time"), in pages
 * of 20, with the keyword of the view. A note can show or open its question, and be deleted.
 */
class NoteListPresenter : BasePresenter<NoteListContract.View>(), NoteListContract.Presenter {

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var tab_type = ""
    var title = ""
    var chapter_id = ""
    var note_type = ""
    var tab_key = ""
    var app_id = ""
    var app_type = ""
    private var page = 1
    private val pageSize = 20
    val noteList = ArrayList<NoteListBean>()

    override fun initData(bundle: Bundle?) {
        tab_type = bundle?.getString("tab_type") ?: ""
        title = bundle?.getString("title") ?: ""
        chapter_id = bundle?.getString("chapter_id") ?: ""
        note_type = bundle?.getString("note_type") ?: ""
        tab_key = bundle?.getString("tab_key") ?: ""
        app_id = bundle?.getString("app_id") ?: TiKuOnLineHelper.getCurrentAppId()
        app_type = bundle?.getString("app_type") ?: TiKuOnLineHelper.getCurrentAppType()
    }

    override fun refresh() {
        page = 1
        load(true)
    }

    override fun loadMore() {
        page++
        load(false)
    }

    private fun request(): Observable<ArrayList<NoteListBean>> {
        val userId = UserUtils.getUserIDByAppId(app_id)
        val keyword = mView.getKeyWords()
        return if (note_type == "by_time") {
            mModel.getNoteListByTime(userId, app_id, app_type, keyword, page, pageSize)
        } else {
            mModel.getNoteListByChapter(userId, app_id, app_type, chapter_id, tab_key, page, pageSize, keyword)
        }
    }

    private fun load(first: Boolean) {
        addDispose(request().ioToMainThread().subscribe({
            if (first) noteList.clear()
            noteList.addAll(it)
            mView.setSearchVisibility(first && it.isNotEmpty() || !first || mView.getKeyWords().isNotEmpty())
            mView.showNoteData(noteList)
            if (first) mView.refreshSuccess() else mView.loadMoreSuccess()
            if (it.size < pageSize) mView.finishLoadMoreWithNoData()
        }, {
            if (!first) page--
            mView.showError(it.message)
            if (first) mView.refreshSuccess() else mView.loadMoreSuccess()
        }))
    }

    override fun onDeleteNote(item: NoteListBean) {
        addDispose(mModel.deleteNote(UserUtils.getUserIDByAppId(app_id), app_id, app_type, item.tab_key ?: tab_key, item.id ?: "")
                .ioToMainThread()
                .subscribe({
                    noteList.remove(item)
                    mView.deleteNoteSuccess(item)
                }, {
                    mView.showError(it.message)
                }))
    }

    /**
     * Opens the question of the note at position, shown on its own.
     */
    override fun goToQuestionDetail(position: Int, tabKey: String) {
        val item = noteList.getOrNull(position) ?: return
        val question = item.questionInfo
        if (question == null) {
            getQuestionDetail(TiKuOnLineHelper.changeTabKeyToType(tabKey), item.question_id ?: "", position, tabKey, item)
            return
        }
        QuestionConstants.setQuestionList(TransUtils.getTransQuestionList(app_type, app_id, UserUtils.getUserIDByAppId(app_id),
                tabKey, TiKuOnLineHelper.changeTabKeyToType(tabKey), listOf(question)))
        QuestionConstants.setMaterial(item.materials_list ?: listOf())
        ARouterUtils.getDetailRoute(title, "", app_id, app_type, 0, question.chapter_id, question.chapter_parent_id,
                TiKuOnLineHelper.changeTabKeyToType(tabKey), tabKey, "", "note", "default")
                .navigation(mView.getCurrentContext())
    }

    override fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey: String, item: NoteListBean) {
        addDispose(mModel.getQuestionDetail(UserUtils.getUserIDByAppId(app_id), app_id, app_type, questionId, type, tabKey)
                .ioToMainThread()
                .subscribe({
                    val question = it.list?.firstOrNull()
                    if (question == null) {
                        item.questionUnExist = true
                    } else {
                        item.questionInfo = question
                        item.materials_list = it.materials_list
                        item.showQuestionInfo = true
                        if (question.title_id.isNotEmpty() && question.title_id != "0") {
                            requestCommonTitle(question.title_id)
                        }
                    }
                    mView.refreshAdapter(position, item)
                }, {
                    mView.showError(it.message)
                }))
    }

    override fun requestCommonTitle(titleIds: String) {
        addDispose(mModel.getCaseCommonTitles(app_id, app_type, titleIds)
                .ioToMainThread()
                .subscribe({
                    it.firstOrNull()?.let { title -> mView.showCommonTitle(title) }
                }, {
                    it.printStackTrace()
                }))
    }
}
