/*
 * Pages through a follow list for the user id taken from the bundle, keeping all loaded rows in
 * mList and handing the whole list to the view after each page. refreshData and loadMoreData set
 * the isRefresh and isLoadMore flags and the page number, then call getMyAttentionAndFans. Its
 * callback reads those flags to decide whether to append the new rows or replace the list. A
 * follow change fetches again from the first page.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.AttentionAndFansVo
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TKUserModel
import com.lorlezo.module_my.contract.UserAttentionAndFansContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserAttentionAndFansPresenter: BasePresenter<UserAttentionAndFansContract.View>() ,UserAttentionAndFansContract.Presenter{
    private var mainModel: TKUserModel = AllModelSingleton.getTKUserModel()
    private var currentPage = 1
    private var pageSize = 10
    private var mList: MutableList<AttentionAndFansVo> = ArrayList()
    private var isRefresh = false
    private var isLoadMore = false
    private var noMore = false
    /**
     * Sent with each request; setFollowType changes it for later fetches.
     */
    private var followType = 1
    private var toBigUserId = ""
    fun setFollowType(followType: Int) {
        this.followType = followType
    }
    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves the target id as an empty string.
        toBigUserId = bundle?.getString("to_big_user_id") ?: ""
    }
    override fun getMyAttentionAndFans() {
        val appId = "".detailAppId()
        val appType = "".detailAppType()
        val isSelfSign = ""
        addDispose(
                mainModel.attentionAndFans(appId, appType, followType,isSelfSign,toBigUserId,currentPage, pageSize.toString())
                        .ioToMainThread()
                        .subscribe({ list ->
                            if (list.size < pageSize) {
                                // A page shorter than pageSize marks the end of the list. For
                                // example, 7 rows with pageSize 10 sets noMore, so the next
                                // loadMoreData stops without sending a request.
                                noMore = true
                            } else {
                                noMore = false
                            }
                            if (isLoadMore) {
                                mView.loadMoreSuccess()
                                mList.addAll(list)

                            } else {
                                // A refresh or first load replaces the rows, and refreshSuccess is
                                // signalled only when the call came from refreshData.
                                mList.clear()
                                if (isRefresh) {
                                    mView.refreshSuccess()
                                }
                                mList.addAll(list)
                            }
                            mView.setFollowData(mList)
                        }, { throwable ->
                            ToastUtils.showShort(WebManager.setThrowable(throwable))
                            if (isLoadMore) {
                                // After a failed load-more, the page number is stepped back so the
                                // next attempt asks for the same page again. A failed refresh
                                // leaves the list unchanged.
                                currentPage--
                                mView.loadMoreSuccess()
                            }
                        })
        )
    }

    override fun changeFollowStatus(bigUserId: String, followerId: String) {
        addDispose(AllModelSingleton.getTKUserModel()
                .userFollow("".detailAppId(),"".detailAppType(),followerId,bigUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({s->
                    ToastUtils.showShort(s)
                    // After a follow change, the list is re-fetched from the first page and
                    // replaces the current rows.
                    isLoadMore = false
                    isRefresh = false
                    currentPage = 1
                    getMyAttentionAndFans()
                },{e->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        )
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        getMyAttentionAndFans()
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // When noMore is set, the load-more state ends at once with a toast and no request is
        // sent. Otherwise the page number advances, for example from 2 to 3.
        if (noMore) {
            mView.loadMoreSuccess()
            ToastUtils.showShort("没有更多数据了")
        } else {
            currentPage++
            getMyAttentionAndFans()
        }
    }

    override fun refresh() {

    }
}
