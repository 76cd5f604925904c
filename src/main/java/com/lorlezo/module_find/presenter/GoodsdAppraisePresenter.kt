/*
 * Loads a goods item's appraisals page by page into one growing list and hands that whole list to
 * the view after each successful fetch. Moderation actions are also handled here: replying to an
 * appraisal, deleting an appraisal or its reply, and optionally gagging the author. refreshData
 * and loadMoreData set the page and the isRefresh/isLoadMore flags before calling
 * getGoodsAppraise, and that method reads the flags to decide whether to clear or append. Every
 * request runs on the io scheduler, delivers on the main thread and is registered through
 * addDispose.
 */
package com.lorlezo.module_find.presenter

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.GoodsAppraiseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class GoodsdAppraisePresenter : BasePresenter<GoodsAppraiseContract.View>(), GoodsAppraiseContract.Presenter {
    /**
     * A response shorter than this is taken as the last page.
     */
    private val PAGE_SIZE = 20
    private var page = 1
    private var isLoadMore = false
    private var isRefresh = false
    /**
     * Set by a short page during load-more or by any failed fetch; only refreshData clears it.
     */
    private var noMore = false
    /**
     * The same list instance goes to mView.setData every time, so the view always sees every page
     * fetched so far.
     */
    private var appraiseList: ArrayList<GoodsAppraiseNewDataItemData> = ArrayList()
    var appId = ""
    var appType = ""
    /**
     * Both values are normalised and then passed to the reply, delete and gag requests.
     */
    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
    }

    override fun refresh() {
    }

    /**
     * The page number comes from the field, not from a parameter, so callers must set page and the
     * flags first. With neither flag set, as on a first load, the results are appended without
     * clearing.
     */
    override fun getGoodsAppraise(goods_id: String) {
        val disposable = AllModelSingleton.getCommentModel()
                .getAppraiseNew(mView.getAppraiseType(), page, PAGE_SIZE, "", goods_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // For example, if page 3 returns 12 items, noMore becomes true and the
                        // next loadMoreData only shows a toast.
                        if (it.list.size < PAGE_SIZE) noMore = true
                        appraiseList.addAll(it.list)
                        mView.loadMoresuccess()
                    } else {
                        if (isRefresh) {
                            appraiseList.clear()
                            mView.refreshSuccess()
                        }
                        appraiseList.addAll(it.list)
                        // The count event is posted only for an empty appraisal type, that is the
                        // unfiltered list, and never during load-more.
                        if (mView.getAppraiseType().isEmpty()) {
                            EventBus.getDefault().post(AppraiseNumEvent(it.count, it.best, it.common, it.worst, it.img_count))
                        }
                    }
                    mView.setData(appraiseList)

                }, {
                    // After any failure, load-more is blocked until refreshData; page keeps
                    // whatever value it already had.
                    noMore = true
                    if (isLoadMore) {
                        mView.loadMoresuccess()
                    } else {
                        mView.refreshSuccess()
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        // No request is made once the end is reached; the view is still told loading finished so
        // its spinner stops.
        if (noMore) {
            mView.loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
        } else {
            // For example, page goes from 1 to 2 before the request is sent.
            page += 1
            getGoodsAppraise(mView.getGoodsId())
        }
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        noMore = false
        // The list is not cleared here; that happens in the success handler, so the old data stays
        // on screen if the refresh fails.
        page = 1
        getGoodsAppraise(mView.getGoodsId())
    }

    override fun addGoodsCommentReply(bean: GoodsAppraiseNewDataItemData, content: String) {
        mView.showWaitDialog("")

        val disposable = AllModelSingleton.getCommentModel()
                .addGoodsCommentReply(bean.comment_id, content, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bean is updated in place with the reply text and today's date, so the
                    // view can redraw without a refetch.
                    bean.content_reply = content
                    bean.ctime_reply = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    mView.addCommentReplySuccess()
                    ToastUtils.showShort("发布成功")
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun deleteGoodsComment(bean: GoodsAppraiseNewDataItemData, isGag: Boolean, day: String) {
        // This observable is built eagerly but subscribed only in the branch that is taken.
        val observable1 = AllModelSingleton.getCommentModel().deleteGoodsComment(bean.comment_id, appId, appType)
        if (isGag) {
            val observable2 = AllModelSingleton.getIiKuLineModel().userGag("", bean.user_id, day, "comment", appId, appType)
            // zip succeeds only when both the delete and the gag emit; if either fails, the error
            // handler runs and deleteSuccess is not called.
            val disposable1 = io.reactivex.Observable.zip(observable1.subscribeOn(Schedulers.io()), observable2.subscribeOn(Schedulers.io()),
                    BiFunction<Any, Any, Boolean> { _, _ ->
                        true
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.deleteSuccess(bean)
                        ToastUtils.showShort("删除并禁言成功")
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable1)
        } else {
            val disposable = observable1
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.deleteSuccess(bean)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }


    }


    override fun deleteReplyComment(bean: GoodsAppraiseNewDataItemData, isGag: Boolean, day: String) {
        // A reply is deleted by posting an empty reply to the same comment_id.
        val observable1 = AllModelSingleton.getCommentModel().addGoodsCommentReply(bean.comment_id, "", appId, appType)
        if (isGag) {
            // Here the gag targets reply_user_id, the reply's author, not the appraisal's user_id.
            val observable2 = AllModelSingleton.getIiKuLineModel().userGag("", bean.reply_user_id, day, "comment", appId, appType)
            val disposable1 = io.reactivex.Observable.zip(observable1.subscribeOn(Schedulers.io()), observable2.subscribeOn(Schedulers.io()),
                    BiFunction<Any, Any, Boolean> { _, _ ->
                        true
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.deleteReplySuccess(bean)
                        ToastUtils.showShort("删除并禁言成功")
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable1)
        } else {
            val disposable = observable1
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.deleteReplySuccess(bean)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }

    }
}
