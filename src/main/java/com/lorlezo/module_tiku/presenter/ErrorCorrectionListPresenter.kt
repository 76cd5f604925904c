/*
 * Runs the error-correction list screen on the presenter side: it loads paged corrections for one
 * question, edits and deletes them, adds replies, reports them and sends votes through the models
 * from AllModelSingleton, and hands results to the contract's View. initData must run first,
 * because it fills the ids, app id/type, tab key, correction type and count that every request and
 * title update reads. Network calls run on the io scheduler, switch to the main thread for view
 * updates, and each subscription is passed to addDispose. Paging state lives in one PageInfo that
 * getNewList resets and each successful page load advances.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.JCAboutEvent
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.ErrorCorrectionListContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

/**
 * Holds the screen's query keys and counters as mutable fields, so methods called later reuse
 * whatever initData stored.
 */
class ErrorCorrectionListPresenter : BasePresenter<ErrorCorrectionListContract.View>(),
    ErrorCorrectionListContract.Presenter {

    /**
     * Paging cursor shared by getNewList and getMoreList; it moves forward only after a page loads
     * successfully.
     */
    private var pageInfo = PageInfo()
    var questionID = ""
    var sheetID = ""
    var appId = ""
    var appType = ""
    var tabKey = ""
    var jcType = ""
    /**
     * Correction count is kept as a string because it arrives from the bundle and is shown in the
     * title as-is.
     */
    var jcCount = ""
    /**
     * Lets the user delete corrections older than 24 hours; taken from UserUtils for this appId.
     */
    var isOfficial = false

    override fun initData(bundle: Bundle?) {
        // Missing bundle values fall back to empty strings, so later requests go out with empty
        // ids rather than failing here.
        questionID = bundle?.getString("question_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        tabKey = bundle?.getString("tab_key") ?: ""
        // With no bundle value the correction type defaults to QUESTION and the count defaults to
        // "0", which gives the plain title.
        jcType = bundle?.getString("J_C_TYPE") ?: ArouterParams.jcType.QUESTION
        jcCount = bundle?.getString("J_C_COUNT") ?: "0"
        isOfficial = UserUtils.getIsOfficial(appId)
        val questionTab = TiKuOnLineHelper.getQuestionTab(appType)
        // The center button appears only when the question tab for this appType exists and its
        // feedback flag is exactly "1"; a null tab hides it.
        mView.showJCCenterBtn(questionTab?.feedback == "1")
        initTitle()
    }

    override fun countAdd() {
        // Increments the shown count and redraws the title; for example "3" becomes "4" and the
        // title then shows the count 4 in parentheses.
        jcCount = (jcCount.checkNullOrEmptyReturn0().toInt() + 1).toString()
        initTitle()
    }

    override fun countMin() {
        jcCount = (jcCount.checkNullOrEmptyReturn0().toInt() - 1).toString()
        initTitle()
    }

    /**
     * Every correction type currently produces the same output: the count in parentheses unless it
     * normalizes to "0", plus the same bottom button label.
     */
    override fun initTitle() {
        if (jcType == ArouterParams.jcType.RESTORE) {
            if (jcCount.checkNullOrEmptyReturn0() != "0") {
                mView.showTitle("纠错($jcCount)")
            } else {
                mView.showTitle("纠错")
            }
            mView.showBottomName("我要纠错")
        } else if (jcType == ArouterParams.jcType.ANALYSIS) {
            if (jcCount.checkNullOrEmptyReturn0() != "0") {
                mView.showTitle("纠错($jcCount)")
            } else {
                mView.showTitle("纠错")
            }
            mView.showBottomName("我要纠错")
        } else {
            if (jcCount.checkNullOrEmptyReturn0() != "0") {
                mView.showTitle("纠错($jcCount)")
            } else {
                mView.showTitle("纠错")
            }
            mView.showBottomName("我要纠错")
        }
    }

    override fun refresh() {
        getNewList()
    }

    override fun getNewList() {
        // Resetting first makes the request ask for the first page, and showList then replaces the
        // list instead of appending to it.
        pageInfo.reset()
        getErrorCList(false)
    }

    override fun getMoreList() {
        // Uses the page left by the last successful load, so calling it after a failed load asks
        // for the same page again.
        getErrorCList(true)
    }

    override fun updateErrorCorrection(bean: ErrorCBean, content: String, imgPath: String) {
        mView.showWaitDialog("")
        // The image path decides what reaches the upload step. An empty path gives an empty list.
        // A local path (no "http" prefix) is compressed into a list of files. A remote URL also
        // gives an empty list, so nothing is uploaded again.
        val disposable = Observable.just(imgPath)
            .map { t ->
                return@map if (t.isEmpty()) {
                    arrayListOf()
                } else if (!t.startsWith("http")) {
                    Luban.with(BaseApplication.context())
                        .compressImg(t)
                } else {
                    arrayListOf()
                }
            }.flatMap {
                if (it.isEmpty()) {
                    // Nothing to upload: pass the given path (e.g. an existing remote URL) through
                    ObservableSource<List<String>> { observer ->
                        if (imgPath.checkNotEmpty()) {
                            observer.onNext(mutableListOf(imgPath))
                        } else {
                            observer.onNext(arrayListOf())
                        }
                    }
                } else {
                    AllModelSingleton.getTiKuLineUploadModel()
                        .addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForJC(it))
                }
            }.flatMap {
                // Only the first uploaded URL is kept; mapping the update result to imgUrl passes
                // the final image address on to the success handler.
                val imgUrl = if (it.isNotEmpty()) it[0] else ""
                AllModelSingleton.getJCModel().updateErrorCorrection(
                    questionID, bean.question_feedback_id, bean.type,
                    bean.content_type, content,
                    imgUrl, appId, appType
                ).map { imgUrl }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The bean's text and image are updated locally only after the server confirms the edit.
                bean.content = content
                bean.img_url = it
                mView.updateErrorSuccess(bean)
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    override fun deleteErrorCorrection(bean: ErrorCBean, isGag: Boolean, day: String) {
        // ctime is in seconds while getNowMills is in milliseconds, hence the multiply by 1000;
        // 24*60*60*1000 is 86,400,000 ms, so a post from 25 hours ago (90,000,000 ms) is refused
        // unless the user is official.
        if (TimeUtils.getNowMills() - bean.ctime.checkNullOrEmptyReturn0()
                .toLong() * 1000 >= 24 * 60 * 60 * 1000 && !isOfficial
        ) {
            ToastUtils.showShort("发布超过24小时，不可删除")
            return
        }
        val observable = AllModelSingleton.getJCModel().deleteErrorC(
            bean.question_feedback_id,
            appId,
            appType
        )
        // When muting is requested, the delete and the mute ("qerror" scope, for the given day
        // value) both run, and success is reported only after each has emitted.
        if (isGag) {
            val oo = AllModelSingleton.getIiKuLineModel()
                .userGag(bean.big_user_id, "", day, "qerror", appId, appType)
            // zip waits for one item from each request; if either one errors, only the toast is
            // shown and the item stays in the list.
            val disposable =
                Observable.zip(observable.subscribeOn(Schedulers.io()),
                    oo.subscribeOn(Schedulers.io()),
                    BiFunction<Any, Any, Boolean> { _, _ -> true })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.deleteErrorSuccess(bean)
                        // The event tells other screens that a correction for this question was
                        // removed (isAdd false), tagged with the current correction type.
                        val event = JCAboutEvent()
                        event.isAdd = false
                        event.questionId = bean.question_id
                        event.jcType = jcType
                        EventBus.getDefault().post(event)
                        ToastUtils.showShort("删除并禁言成功")
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        } else {
            // Plain delete: same success path as the zipped one, but without the combined success
            // toast.
            val disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.deleteErrorSuccess(bean)
                    val event = JCAboutEvent()
                    event.isAdd = false
                    event.questionId = bean.question_id
                    event.jcType = jcType
                    EventBus.getDefault().post(event)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    override fun report(bean: ErrorCBean, reportBean: OnLineReportData?, reportContent: String) {
        // Without a chosen report reason nothing is sent and no dialog is shown.
        if (reportBean == null) {
            return
        }
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getJCModel().addErrorCReport(
            bean.question_feedback_id,
            reportBean.tags_id,
            bean.content,
            if (reportBean.type == "1") {
                reportContent
            } else {
                ""
            },
            jcType,
            appId,
            appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A successful report only closes the dialog; the list and bean are left
                // unchanged.
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }


    private fun getErrorCList(isMore: Boolean) {
        val disposable =
            AllModelSingleton.getJCModel().getErrorCList(
                sheetID,
                "",
                questionID,
                tabKey,
                appId,
                appType,
                pageInfo.page
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A page shorter than pageSize marks the end; for example, with a pageSize of
                    // 20, receiving 20 items keeps loading enabled and 7 items stops it.
                    pageInfo.isLast = it.size < pageInfo.pageSize
                    if (isMore) {
                        mView.loadMoreList(it.toMutableList(), !pageInfo.isLast)
                    } else {
                        mView.showList(it.toMutableList(), !pageInfo.isLast)
                    }
                    // Advancing after the view update means a failed request leaves the page
                    // number unchanged.
                    pageInfo.nextPage()
                }, {
                    // On error the view gets an empty list and loading is turned off, so a failed
                    // refresh clears the shown list.
                    if (isMore) {
                        mView.loadMoreList(arrayListOf(), false)
                    } else {
                        mView.showList(arrayListOf(), false)
                    }
                })
        addDispose(disposable)
    }

    override fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String) {
        val disposable =
            AllModelSingleton.getJCModel()
                .editErrorCCollAndOppo(
                    bean.question_feedback_id, tabKey, "",
                    digg_count, appId, appType
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The local count is set only after the server accepts it; failures are
                    // silently ignored and the bean keeps its old value.
                    bean.digg_count = digg_count
                    mView.updateErrorSuccess(bean)
                }, {
                })
        addDispose(disposable)
    }

    override fun correctionDigg(bean: ErrorCBean) {
        val disposable =
            AllModelSingleton.getJCModel()
                .correctionDigg(bean.question_feedback_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        addDispose(disposable)
    }

    override fun correctionOppo(bean: ErrorCBean) {
        val disposable =
            AllModelSingleton.getJCModel()
                .correctionOppos(bean.question_feedback_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        addDispose(disposable)
    }

    override fun addErrorComment(bean: ErrorCBean, content: String, imgPath: String) {
        mView.showWaitDialog("")
        // Image handling matches updateErrorCorrection: a local file is compressed and uploaded, a
        // remote URL is sent unchanged, and an empty path sends no image.
        val disposable = Observable.just(imgPath)
            .map { t ->
                return@map if (t.isEmpty()) {
                    arrayListOf()
                } else if (!t.startsWith("http")) {
                    Luban.with(BaseApplication.context())
                        .compressImg(t)
                } else {
                    arrayListOf()
                }
            }.flatMap {
                if (it.isEmpty()) {
                    // Nothing to upload: pass the given path (e.g. an existing remote URL) through
                    ObservableSource<List<String>> { observer ->
                        if (imgPath.checkNotEmpty()) {
                            observer.onNext(mutableListOf(imgPath))
                        } else {
                            observer.onNext(arrayListOf())
                        }
                    }
                } else {
                    AllModelSingleton.getTiKuLineUploadModel()
                        .addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForJC(it))
                }
            }.flatMap {
                AllModelSingleton.getJCModel()
                    .addErrorComment(
                        sheetID,
                        questionID,
                        bean.question_feedback_id,
                        tabKey,
                        bean.type,
                        content,
                        if (it.isNotEmpty()) {
                            // Only the first URL from the upload step is attached to the reply.
                            it[0]
                        } else {
                            ""
                        },
                        appId,
                        appType
                    )
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After the server accepts the reply, the local reply count goes up by one (for
                // example "2" becomes "3"), with checkLessThan0Return0 applied to the old value
                // first.
                bean.reply_num = (checkLessThan0Return0(bean.reply_num).toInt() + 1).toString()
                mView.updateErrorSuccess(bean)
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
        addDispose(disposable)
    }
}
