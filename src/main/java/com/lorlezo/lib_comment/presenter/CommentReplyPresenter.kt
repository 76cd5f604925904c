package com.lorlezo.lib_comment.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.contract.CommentReplyContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * Presenter of CommentReplyFragment: one comment (shown in the header) and its replies, paged.
 * Digg and oppose go the way of the comment list they came from (CommentPresenter).
 */
class CommentReplyPresenter : BasePresenter<CommentReplyContract.View>(), CommentReplyContract.Presenter {

    var commentID = ""
    var tabKey = ""
    var tabType = ""
    var commentSource = ""
    var userID = ""
    var sheetID = ""
    var sheetType = ""
    var questionID = ""
    var appID = ""
    var appType = ""
    var chapterId = ""
    var isOfficial = false
    var isNeedRecordStudyTime = false
    var studyTabKey = ""
    private var showBottomLayout = true
    private var currentPage = 1
    private val PAGE_SIZE = 10
    private val actions = CommentPresenter()

    override fun initData(bundle: Bundle?) {
        actions.initData(bundle)
        commentID = bundle?.getString("comment_id") ?: ""
        tabKey = bundle?.getString("tab_key") ?: ""
        tabType = bundle?.getString("tab_type") ?: ""
        commentSource = bundle?.getString("comment_source") ?: ""
        appID = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        userID = bundle?.getString("user_id") ?: UserUtils.getUserIDByAppId(appID)
        sheetID = bundle?.getString("sheet_id") ?: ""
        sheetType = bundle?.getString("sheet_type") ?: ""
        questionID = bundle?.getString("question_id") ?: ""
        chapterId = bundle?.getString("chapter_id") ?: ""
        showBottomLayout = bundle?.getBoolean("show_bottom_layout", true) ?: true
        isNeedRecordStudyTime = bundle?.getBoolean("is_record_study_time") ?: false
        studyTabKey = bundle?.getString("study_tab_key") ?: ""
        isOfficial = actions.isOfficial
    }

    override fun refresh() {
        mView.setGoneOpposLayout(tabKey != "circle")
        mView.setGoneCollLayout(!(tabKey == "circle" || tabKey == "experience" || tabKey.startsWith("sheet")))
        mView.setVisibleBottom(showBottomLayout)
        getAllComment()
    }

    /** The reply list of the comment's family: paper, paper question, experience, or question bank. */
    private fun replies(page: Int): Observable<CommentData> {
        val model = AllModelSingleton.getCommentModel()
        val me = UserUtils.getUserIDByAppId(appID)
        return when {
            tabKey == "sheet" && commentSource == "sheet" ->
                model.getSheetCommentReplyList(me, commentID, sheetType, sheetID, appID, appType, page, PAGE_SIZE)
            tabKey == "sheet" || tabKey == "sheet_test_center" ->
                model.getSheetCommentReplyListByQuestion(me, commentID, sheetType, sheetID, appID, appType, page, PAGE_SIZE)
            tabKey == "experience" -> model.getExperienceCommentReplyList(commentID, page, PAGE_SIZE, me, appID, appType)
            else -> model.getCommentReplyList(me, tabKey, commentID, appID, appType, page, PAGE_SIZE)
        }
    }

    override fun getAllComment() {
        currentPage = 1
        addDispose(ioToMainThread(replies(1)).subscribe({ data ->
            mView.setCommentData(data.info)
            val rows = arrayListOf(PinnedHeaderEntity(CommentListItemBean(), 1, data.num.ifEmpty { "${data.list?.size ?: 0}" }))
            data.list?.forEach { rows.add(PinnedHeaderEntity(it, 2, "")) }
            mView.setCommentList(rows)
            mView.refreshSuccess()
            if ((data.list?.size ?: 0) < PAGE_SIZE) mView.finishLoadMoreWithNoData()
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.refreshSuccess()
        }))
    }

    override fun refreshData() = getAllComment()

    override fun loadMoreData() {
        val page = currentPage + 1
        addDispose(ioToMainThread(replies(page)).subscribe({ data ->
            currentPage = page
            val list = data.list.orEmpty()
            if (list.isEmpty()) {
                mView.finishLoadMoreWithNoData()
            } else {
                mView.setMoreCommentList(list.map { PinnedHeaderEntity(it, 2, "") }.toMutableList())
                mView.loadMoreSuccess()
            }
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.loadMoreSuccess()
        }))
    }

    override fun collComment(comment_id: String, questioID: String) {
        addDispose(ioToMainThread(AllModelSingleton.getCommentModel().collComment(UserUtils.getUserIDByAppId(appID), appID,
            appType, tabKey, comment_id, questioID))
            .subscribe({ EventBus.getDefault().post("REFRESH_COMMENT_COLL") }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun opposComment(comment_id: String) = actions.opposComment(comment_id)

    override fun diggComment(comment_id: String) = actions.diggComment(comment_id)
}
