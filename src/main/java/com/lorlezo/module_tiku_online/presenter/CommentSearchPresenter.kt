/*
 * Runs a paged keyword search over one question's comments and handles like, dislike and collect
 * on the results. initData copies routing values from the bundle. refreshData restarts from page 1
 * with an empty result list, and loadMoreData moves to the next page. Both go through searchData,
 * which appends each page to mList and shows the whole accumulated list. Every request runs on the
 * io scheduler and reports back on the main thread, and each subscription is passed to addDispose.
 * Tab keys starting with "sheet" send like and dislike to the sheet-specific endpoints.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CommentSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CommentSearchPresenter : BasePresenter<CommentSearchContract.View>(), CommentSearchContract.Presenter {

    var appId: String = ""
    var appType: String = ""
    var tabKey: String = ""
    var tabType: String = ""
    var isNeedRecordStudyTime: Boolean = false
    var sheetID: String = ""
    var sheetType: String = ""
    var questionID: String = ""
    var commentSource: String = ""

    var studyTabKey: String = ""

    var isOfficial: Boolean = false

    /**
     * One-based page number. loadMoreData raises it, and searchData's error path lowers it again.
     */
    private var currentPage = 1
    private var PAGE_SIZE = 20
    /**
     * Holds the results of every page loaded so far; only refreshData clears it.
     */
    private var mList = ArrayList<CommentListItemBean>()


    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key") ?: ""
        tabType = bundle?.getString("tab_type") ?: ""

        sheetID = bundle?.getString("sheet_id") ?: ""
        sheetType = bundle?.getString("sheet_type") ?: ""

        questionID = bundle?.getString("question_id") ?: ""
        commentSource = bundle?.getString("comment_source") ?: ""

        isOfficial = UserUtils.getIsOfficial(appId)

        isNeedRecordStudyTime = bundle?.getBoolean("is_record_study_time") ?: false
        studyTabKey = bundle?.getString("study_tab_key") ?: ""
    }

    /**
     * Intentionally empty; a search starts through refreshData or searchData.
     */
    override fun refresh() {

    }

    override fun refreshData() {
        currentPage = 1
        mList.clear()
        searchData()
    }

    override fun searchData() {
        // Whitespace-only or empty keywords send no request. The refresh state is ended and a
        // toast asks for input.
        if (mView.getKeyWords().trim().isEmpty()){
            mView.refreshSuccess()
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        mView.showWaitDialog("")
        val mDisposable = AllModelSingleton
            .getCommentModel()
            .getSearchQuestionComment(mView.getKeyWords(),questionID, tabKey, appId, appType, currentPage, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When the response list is null, nothing is added and neither refreshSuccess nor
                // loadMoreSuccess is called. The dialog is still hidden.
                it.list?.let {
                    if (currentPage == 1) {
                        mView.refreshSuccess()
                    } else {
                        // Passes true only for a full page; with PAGE_SIZE 20, 20 items give true
                        // and 7 give false.
                        mView.loadMoreSuccess(it.size >= PAGE_SIZE)
                    }
                    mList.addAll(it)
                    mView.showSearchResult(mList)
                }
                mView.hideDialog()

            }, {
                if (currentPage == 1) {
                    mView.refreshSuccess()
                } else {
                    // Undoes loadMoreData's increment, so the next load requests the same page
                    // again.
                    currentPage--
                    mView.loadMoreSuccess(true)
                }
                mView.hideDialog()
            })
        addDispose(mDisposable)

    }

    override fun loadMoreData() {
        currentPage++
        searchData()
    }

    /**
     * Like and dislike responses and errors are both ignored; the view is not updated here.
     */
    override fun diggComment(commentID: String) {
        // Sheet tabs use the sheet-specific comment endpoints
        val mDisposable = (if (tabKey == "sheet"|| tabKey == "sheet_test_center"|| tabKey == "sheet_muster"){
            AllModelSingleton
                .getCommentModel()
                .diggSheetCommentByQuestion(commentID, sheetType,sheetID, appId, appType)
        }else{
            AllModelSingleton
                .getCommentModel()
                .diggComment(UserUtils.getUserIDByAppId(appId),appId, appType, commentID, tabKey)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                })
        addDispose(mDisposable)
    }

    override fun opposComment(commentID: String) {
        // Same sheet split as diggComment. Note the non-sheet call passes tabKey before commentID,
        // the reverse of diggComment's order.
        val mDisposable = (if (tabKey == "sheet"|| tabKey == "sheet_test_center"|| tabKey == "sheet_muster"){
            AllModelSingleton
                .getCommentModel()
                .opposSheetCommentByQuestion(commentID, sheetType,sheetID, appId, appType)
        }else{
            AllModelSingleton
                .getCommentModel()
                .opposComment(UserUtils.getUserIDByAppId(appId),appId, appType, tabKey, commentID)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                })
        addDispose(mDisposable)
    }

    override fun collComment(commentID: String, questioID: String) {
        val mDisposable = AllModelSingleton
                .getCommentModel()
                .collComment(UserUtils.getUserIDByAppId(appId),appId, appType, tabKey, commentID, questioID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success, posts the string "REFRESH_COMMENT_COLL" on the default EventBus;
                    // failures post nothing.
                    EventBus.getDefault().post("REFRESH_COMMENT_COLL")
                }, {

                })
        addDispose(mDisposable)
    }
}
