/*
 * Loads paged appraisals for the view and either replaces or appends them. getGoodsAppraise reads
 * the appraise type, shop flag and goods id from the view on every call. It runs the request on
 * the io scheduler and delivers the result on the main thread. The isLoadMore flag, set by
 * loadMoreData before it fetches, decides between appending and replacing. The noMore flag turns
 * true after an empty load-more page or any error, and from then on loadMoreData stops fetching.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.CourseAppraiseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CourseAppraisePresenter : BasePresenter<CourseAppraiseContract.View>(), CourseAppraiseContract.Presenter {
    private val PAGE_SIZE: Int = 20
    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false
    /**
     * Nothing in this class sets it back to false.
     */
    var noMore: Boolean = false
    /**
     * Starts at 1 and is increased only in loadMoreData, before the request.
     */
    private var page: Int = 1

    private var isShop: String = "0"
    private var type: String = "best"

    override fun refresh() {

    }

    override fun getGoodsAppraise() {
        AllModelSingleton.getCommentModel().getAppraiseNew(mView.getAppraiseType(), page, PAGE_SIZE, mView.getIsShop(),mView.getGoodsId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { data ->
                if (isLoadMore) {
                    // An empty page sets noMore, so the next loadMoreData returns without a
                    // request.
                    if (data.list.isEmpty()) {
                        noMore = true
                    }
                    mView.addData(data.list.toMutableList())
                    mView.loadMoresuccess()
                } else {
                    mView.setNewData(data.list.toMutableList())
                    // The count event is posted only on a non-append load, and only when the
                    // view's appraise type is empty.
                    if (mView.getAppraiseType().isEmpty()){
                        EventBus.getDefault().post(
                            AppraiseNumEvent(
                                data.count,
                                data.best,
                                data.common,
                                data.worst,
                                data.img_count
                            )
                        )
                    }
                }
            },
                { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    // Errors also set noMore, so after a failure loadMoreData no longer requests.
                    noMore = true
                    if (isLoadMore) {
                        // Ends the view's load-more state on failure as well as on success.
                        mView.loadMoresuccess()
                    }
                })
            .apply {
                // Registers the subscription through addDispose so BasePresenter can dispose it.
                addDispose(this)
            }
    }

    /**
     * The flags are set before the fetch so that the callback appends. The page is increased only
     * after the noMore check, so an exhausted list keeps its page number. Example: page 1 on the
     * first load becomes page 2 on the first load more.
     */
    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        if (noMore) {
            mView.loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
        } else {
            page++
            getGoodsAppraise()
        }
    }

}
