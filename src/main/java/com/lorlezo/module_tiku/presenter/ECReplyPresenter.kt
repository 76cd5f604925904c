/*
 * Runs the reply screen for one ErrorCBean entry: it loads the entry and its paged reply list, and
 * it sends digg, oppose, report, edit, delete and reply requests for that entry and its replies.
 * initData must run first, because it fills the ids that every request sends. Each request is
 * built on JCModel or the upload model, subscribed on the io scheduler, observed on the main
 * thread and handed to addDispose. Results go back through mView, and some are also posted on
 * EventBus. The shared pageInfo cursor links getNewList, getMoreList and getErrorCList.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.ECReplyContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class ECReplyPresenter : BasePresenter<ECReplyContract.View>(), ECReplyContract.Presenter {

    /**
     * The entry parsed from the bundle in initData. It stays null when ERROR_C_STR is absent. Its
     * reply_num fills the header row of a fresh list and is lowered after a reply is deleted.
     */
    var headerBean :ErrorCBean? = null
    /**
     * Paging cursor. getNewList resets it, and getErrorCList advances it only after a successful
     * load.
     */
    private var pageInfo = PageInfo()
    var questionID = ""
    var questionFeedbackId = ""
    var sheetID = ""
    var appId = ""
    var appType = ""
    var tabKey = ""
    var jcType = ""
    var contentType = ""

    /**
     * 是否是官方用户
     */
    var isOfficial = false

    /**
     * When ERROR_C_STR is missing, questionID, questionFeedbackId, jcType and contentType keep
     * their empty defaults, while the id fields below are still read from the bundle.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            bundle.getString("ERROR_C_STR")?.let { json ->
                GsonUtils.fromJson(json, ErrorCBean::class.java).apply {
                    headerBean = this
                    questionFeedbackId = this.question_feedback_id
                    questionID = this.question_id
                    jcType = this.type
                    contentType = content_type
                }
            }
        }
        sheetID = bundle?.getString("sheet_id").orEmpty()
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key").orEmpty()
        // Depends on appId, so it has to follow the detailAppId line above.
        isOfficial = UserUtils.getIsOfficial(appId)
    }

    override fun refresh() {
        getNewList()
    }

    override fun getNewList() {
        // Resetting before the fetch makes the request ask for the first page again.
        pageInfo.reset()
        getErrorCList(false)
    }

    override fun getMoreList() {
        // Leaves the cursor as it is, so the request uses the page that the last successful load
        // advanced to.
        getErrorCList(true)
    }

    override fun correctionDigg(bean: ErrorCBean) {
        // On success the bean is posted on EventBus unchanged; failures only show a toast.
        val disposable = AllModelSingleton.getJCModel().correctionDigg(
            bean.question_feedback_id,
            appId, appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post(bean)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun correctionOppo(bean: ErrorCBean) {
        val disposable = AllModelSingleton.getJCModel().correctionOppos(
            bean.question_feedback_id,
            appId, appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post(bean)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * A null reportBean returns at once, before any wait dialog is shown.
     */
    override fun report(bean: ErrorCBean, reportBean: OnLineReportData?, reportContent: String) {
        if (reportBean == null) {
            return
        }
        mView.showWaitDialog("")
        // reportContent is sent only when reportBean.type is "1"; any other type sends an empty
        // string. The dialog is hidden on both success and failure.
        val disposable = AllModelSingleton.getJCModel().addErrorCReport(
            bean.question_feedback_id, reportBean.tags_id, bean.content,
            if (reportBean.type == "1") reportContent else "", jcType,
            appId, appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun updateErrorCorrection(
        bean: ErrorCBean,
        content: String,
        imgPath: String,
        position: Int
    ) {
        mView.showWaitDialog("")
        // Three steps feed each other here: compress the local image, then upload it or pass the
        // path through, then send the update with the resulting URL. For example, "" leads to []
        // and imgUrl "". An http path leads to [] and then [imgPath], so imgUrl is that same path.
        // A local file is compressed, uploaded, and its first returned path is used.
        val disposable = Observable.just(imgPath)
            .map {
                // An empty path means there is no image, and a path starting with "http" is already
                // remote. Both skip compression and upload, and the next step passes imgPath on
                // unchanged.
                if (it.isEmpty() || it.startsWith("http")) {
                    return@map arrayListOf<String>()
                }
                // compressImg runs on the io scheduler because subscribeOn is applied to the whole
                // chain.
                val pathList = Luban.with(BaseApplication.context())
                    .compressImg(it)
                return@map pathList
            }
            .flatMap {
                if (it.isEmpty()) {
                    // Nothing to upload: pass the original path (if any) straight through
                    return@flatMap ObservableSource<List<String>> { task ->
                        val newList = if (imgPath.checkNotEmpty()) {
                            mutableListOf(imgPath)
                        } else {
                            arrayListOf<String>()
                        }
                        task.onNext(newList)
                    }
                }
                // The list this upload emits is what the next step reads its first path from.
                return@flatMap AllModelSingleton.getTiKuLineUploadModel().addErrorCImg(
                    TiKuOnLineHelper.filesToMultipartBodyForComment(it)
                )
            }
            .flatMap {
                // Only the first returned path is kept as img_url, once the update request
                // succeeds.
                val imgUrl = if (it.isNotEmpty()) {
                    it[0]
                } else {
                    ""
                }
                // The response is swapped for imgUrl so that the subscriber can write that URL
                // onto the bean.
                return@flatMap AllModelSingleton.getJCModel().updateErrorCorrection(
                    questionID, bean.question_feedback_id, bean.type, bean.content_type,
                    content, imgUrl, appId, appType
                ).map { imgUrl }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The edited text and picture are copied onto the bean only after the server accepts it.
                bean.content = content
                bean.img_url = it
                // The view is told to redraw the row only after the bean holds the new content and
                // URL.
                mView.updateErrorSuccess(position)
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    override fun deleteErrorCorrection(bean: ErrorCBean, position: Int) {
        // ctime is read as seconds and turned into milliseconds, so "100" becomes 100000. A null
        // or empty ctime counts as 0, which puts endTime far in the past.
        val endTime = bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000L
        // 24 * 3600 * 1000 is 86,400,000 ms. Non-official users can't delete once that much time
        // has passed since ctime; official users skip this check.
        if (((TimeUtils.getNowMills() - endTime)) >= 24 * 3600 * 1000 && !isOfficial){
            ToastUtils.showShort("发布评论超过24小时，不可删除")
            return
        }
        val disposable = AllModelSingleton.getJCModel().deleteErrorC(
            bean.question_feedback_id,
            appId, appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.deleteErrorSuccess(position)
                // The header count is decremented and the header is posted so that other listeners
                // can update; for example, "3" becomes "2". Nothing happens when headerBean is
                // null.
                headerBean?.let {headerBean->
                    headerBean.reply_num = (headerBean.reply_num.checkNullOrEmptyReturn0().toInt() - 1).toString()
                    EventBus.getDefault().post(headerBean)
                }
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Uses the same image pipeline as updateErrorCorrection. A position of -1 means the reply
     * targets the header entry, and any other value targets a row.
     */
    override fun addErrorComment(
        bean: ErrorCBean,
        content: String,
        imgPath: String,
        position: Int
    ) {
        mView.showWaitDialog("")
        val disposable = Observable.just(imgPath)
            .map {
                if (it.isEmpty() || it.startsWith("http")) {
                    return@map arrayListOf<String>()
                }
                val pathList = Luban.with(BaseApplication.context())
                    .compressImg(it)
                return@map pathList
            }
            .flatMap {
                if (it.isEmpty()) {
                    // Nothing to upload: pass the original path (if any) straight through
                    return@flatMap ObservableSource<List<String>> { task ->
                        val newList = if (imgPath.checkNotEmpty()) {
                            mutableListOf(imgPath)
                        } else {
                            arrayListOf<String>()
                        }
                        task.onNext(newList)
                    }
                }
                return@flatMap AllModelSingleton.getTiKuLineUploadModel().addErrorCImg(
                    TiKuOnLineHelper.filesToMultipartBodyForComment(it)
                )
            }
            .flatMap {
                return@flatMap AllModelSingleton.getJCModel().addErrorComment(
                    sheetID, questionID,
                    bean.question_feedback_id,
                    tabKey, bean.type, content, if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        ""
                    }, appId, appType
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showShort("发布成功")
                // The reply count on the target bean is raised by one, so "4" becomes "5".
                bean.reply_num = (bean.reply_num.checkLessThan0Return0().toInt() + 1).toString()
                // For the header, the view shows the updated header, the list is reloaded from
                // page one and the bean is posted. For a row, only that row is redrawn.
                if (position == -1) {
                    mView.showHeaderData(bean)
                    getNewList()
                    EventBus.getDefault().post(bean)
                } else {
                    mView.updateErrorSuccess(position)
                }
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    /**
     * Sends the new digg_count with an empty third argument. The bean is updated only on success,
     * and failures are dropped without a toast.
     */
    override fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String, position: Int) {
        val disposable = AllModelSingleton.getJCModel().editErrorCCollAndOppo(
            bean.question_feedback_id, tabKey,
            "", digg_count, appId, appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bean.digg_count = digg_count
                mView.updateErrorSuccess(position)
            }, {
            })
        addDispose(disposable)
    }

    /**
     * isMore decides whether the results are appended to the list or replace it with a header row
     * first.
     */
    private fun getErrorCList(isMore: Boolean) {
        val disposable = AllModelSingleton.getJCModel().getErrorCList(
            sheetID, questionFeedbackId, questionID,
            tabKey, appId, appType, pageInfo.page
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A short page marks the end. If pageSize is 10, seven results set isLast, while
                // exactly ten leave it false, so the next request may come back empty.
                pageInfo.isLast = it.size < pageInfo.pageSize
                val list = arrayListOf<PinnedHeaderEntity<ErrorCBean>>()
                if (isMore) {
                    it.forEach { bean ->
                        bean.isComment = true
                        // Each reply is flagged with isComment and wrapped with type 2.
                        list.add(PinnedHeaderEntity(bean, 2, ""))
                    }
                    mView.loadMoreList(list, !pageInfo.isLast)
                } else {
                    // A fresh list begins with an empty type-1 entry whose text is the header
                    // reply_num. A null headerBean makes that text "null".
                    list.add(PinnedHeaderEntity(ErrorCBean(), 1, headerBean?.reply_num.toString()))
                    it.forEach { bean ->
                        bean.isComment = true
                        list.add(PinnedHeaderEntity(bean, 2, ""))
                    }
                    mView.showList(list, !pageInfo.isLast)
                }
                // The cursor moves only after a successful response, so a failed load asks for the
                // same page again.
                pageInfo.nextPage()
            }, {
                // On failure the view gets an empty list with has-more set to false. A fresh load
                // therefore clears the list, and a load-more appends nothing and stops paging.
                if (isMore) {
                    mView.loadMoreList(arrayListOf(), false)
                } else {
                    mView.showList(arrayListOf(), false)
                }
            })
        addDispose(disposable)
    }
}
