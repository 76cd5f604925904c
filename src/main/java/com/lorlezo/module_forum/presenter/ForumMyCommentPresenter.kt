/*
 * Drives a forum screen that lists the user's published or collected comments, or collected posts
 * and collected comments when opened in collection mode. initData reads ids and the mode from the
 * Bundle, and refresh chooses the two tab labels. onFragmentResume and onTagClick reload page one,
 * and getCommentList picks the post list or the comment list from the mode and tab, sharing one
 * pageInfo across both. Every network call runs on the io scheduler, reports on the main thread
 * and is registered through addDispose. Adding and editing share one image step: compress a local
 * picture, upload it, then send the request with the first returned url.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.ForumMyCommentContract
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban

class ForumMyCommentPresenter : BasePresenter<ForumMyCommentContract.View>(), ForumMyCommentContract.Presenter {


    /**
     * Shared by both list kinds: reset on a refresh and advanced only after a successful load, so
     * a failed load-more retries the same page.
     */
    private var pageInfo: PageInfo = PageInfo()//分页信息
    /**
     * Tab position, 0 or 1; getCommentList treats 1 as the collected-comments list in either mode.
     */
    private var currentTabIndex = 0
    var categoryId: String? = ""
    var categoryChildId: String? = ""
    var bigUserId: String? = ""
    var appId: String = ""
    var appType: String = ""
    var circleChildType: String? = ""

    /**
     * With a null bundle the ids stay null, while appId and appType still go through detailAppId
     * and detailAppType on a null receiver.
     */
    override fun initData(bundle: Bundle?) {
        categoryId = bundle?.getString("category_id")
        categoryChildId = bundle?.getString("category_child_id")
        bigUserId = bundle?.getString("big_user_id")
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        circleChildType = bundle?.getString("category_child_type")
    }

    override fun refresh() {
        // In both modes the second label is the collected-comments tab, matching currentTabIndex 1
        // in getCommentList.
        if (circleChildType == ArouterParams.ForumType.COLL) {
            mView.showForumTabs(arrayListOf("我收藏的帖子", "我收藏的评论"))
        } else {
            mView.showForumTabs(arrayListOf("我发布的评论", "我收藏的评论"))
        }
    }

    override fun onFragmentResume() {
        getCommentList(false)
    }

    override fun getCommentList(isLoadMore: Boolean) {
        // A refresh restarts from the first page; a load-more keeps the page advanced by the last
        // success.
        if (!isLoadMore) {
            pageInfo.reset()
        }
        // Only collection mode with a tab other than 1 loads posts; every other case loads
        // comments, sending "coll" for tab 1 and "my" otherwise.
        if (circleChildType == ArouterParams.ForumType.COLL && currentTabIndex != 1) {
            addDispose(AllModelSingleton.forumModel.getForumItemList(categoryId, categoryChildId, circleChildType, bigUserId, pageInfo.page, pageInfo.pageSize)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        if (isLoadMore) {
                            // A full page means more may follow: with pageSize 10, 10 items keeps
                            // paging open and 7 ends it. A last page of exactly 10 costs one
                            // further request.
                            mView.showForumMoreData(it, it.size == pageInfo.pageSize)
                        } else {
                            mView.showForumRefreshData(it)
                        }
                        // Advanced only here, after the view has the data; the error path leaves
                        // the page unchanged.
                        pageInfo.nextPage()
                    }, {
                        mView.showDataFail(isLoadMore)
                    }))
        } else {
            // Same paging and view callbacks as the post branch, but through the comment-specific
            // show methods.
            addDispose(AllModelSingleton.commentModel.getForumMyOrCollCommentList(if (currentTabIndex == 1) "coll" else "my", appId, appType, pageInfo.page, pageInfo.pageSize)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        if (isLoadMore) {
                            mView.showMoreData(it, it.size == pageInfo.pageSize)
                        } else {
                            mView.showRefreshData(it)
                        }
                        pageInfo.nextPage()
                    }, {
                        mView.showDataFail(isLoadMore)
                    }))
        }
    }

    override fun onTagClick(position: Int) {
        currentTabIndex = position
        getCommentList(false)
    }

    //点赞
    override fun diggComment(bean: ForumCommentBean) {
        // Both callbacks are empty, so the view gets no result, and an error is dropped; a null
        // circle_id is sent as "".
        addDispose(AllModelSingleton.commentModel.diggForumComment(bean.circle_id ?: "", bean.comment_id, appId, appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({}, {}))
    }

    //添加评论
    override fun addComment(bean: ForumCommentBean?, content: String, imgPath: String) {
        // The dialog is closed in both the success and the error handler below.
        mView.showWaitDialog("")
        addDispose(Observable.just(imgPath)
                .map {
                    // Only local images are compressed; empty paths and remote urls yield no files
                    if (it.isEmpty()) {
                        // Empty path: nothing to compress or upload.
                        arrayListOf()
                    } else if (!it.startsWith("http")) {
                        Luban.with(BaseApplication.context()).compressImg(it)
                    } else {
                        arrayListOf()
                    }
                }
                .flatMap {
                    // Nothing was compressed, so a non-empty imgPath, such as an http url, is
                    // passed on as the image itself; an empty path gives an empty list.
                    if (it.isNullOrEmpty()) {
                        ObservableSource<List<String>> {
                            if (imgPath.checkNotEmpty()) {
                                it.onNext(mutableListOf(imgPath))
                            } else {
                                it.onNext(arrayListOf())
                            }
                        }
                    } else {
                        // The compressed files are uploaded, and the url list that comes back
                        // feeds the next step.
                        AllModelSingleton.tiKuLineUploadModel.addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }
                }
                .flatMap {
                    // Only the first url is sent, or "" when the list is empty; a null bean sends
                    // null circle and comment ids.
                    AllModelSingleton.forumModel.addForumComment(bean?.circle_id, bean?.comment_id, content, if (it.isNotEmpty()) it[0] else "", appId, appType)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("发布成功")
                    // The list is scrolled up and reloaded only while tab 0 is selected; on tab 1
                    // the view is left as it is.
                    if (currentTabIndex == 0) {
                        mView.scrollToTop()
                        getCommentList(false)
                    }
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                }))
    }

    override fun deleteComment(bean: ForumCommentBean, result: () -> Unit) {
        // ctime is read as seconds and scaled to milliseconds. With ctime 1000 the post time is
        // 1,000,000 ms, and deletion is refused locally once now minus that reaches 86,400,000 ms
        // (24 hours).
        if (TimeUtils.getNowMills() - bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000 >= 24 * 3600 * 1000) {
            ToastUtils.showShort("发布评论时间超出24小时，不可删除")
            return
        }
        // Missing ids are sent as "". The caller's result callback runs only on success, so it can
        // remove the item.
        addDispose(AllModelSingleton.commentModel.deleteForumComment(bean.circle_id ?: "", bean.comment_id ?: "", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("删除成功")
                    result()
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun updateComment(bean: ForumCommentBean, content: String, imgPath: String) {
        mView.showWaitDialog("")
        addDispose(Observable.just(imgPath)
                .map {
                    // Only local images are compressed; empty paths and remote urls yield no files
                    if (it.isEmpty()) {
                        arrayListOf()
                    } else if (!it.startsWith("http")) {
                        Luban.with(BaseApplication.context()).compressImg(it)
                    } else {
                        arrayListOf()
                    }
                }
                .flatMap {
                    if (it.isNullOrEmpty()) {
                        ObservableSource<List<String>> {
                            if (imgPath.checkNotEmpty()) {
                                it.onNext(mutableListOf(imgPath))
                            } else {
                                it.onNext(arrayListOf())
                            }
                        }
                    } else {
                        AllModelSingleton.tiKuLineUploadModel.addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }
                }
                .flatMap {
                    // The uploaded url, or "", is sent with the edit request and kept once it succeeds.
                    val imgUrl = if (it.isNotEmpty()) it[0] else ""
                    // The response is mapped to imgUrl so the subscriber gets the url it must
                    // store.
                    AllModelSingleton.forumModel.editForumComment(bean.circle_id, bean.comment_id, content, imgUrl, appId, appType)
                            .map { imgUrl }
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bean is changed in place only after the server accepts the edit, so a
                    // failed edit leaves it as it was.
                    bean.content = content
                    bean.img_url = it
                    mView.updateCommentSuccess(bean)
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                }))
    }

    override fun cancelCollComment(bean: ForumCommentBean, result: () -> Unit) {
        mView.showWaitDialog("")
        // collForumComment is the call used to cancel the collection here; result runs only on
        // success, after the dialog closes.
        addDispose(AllModelSingleton.forumModel.collForumComment(bean.circle_id, bean.comment_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    result.invoke()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
