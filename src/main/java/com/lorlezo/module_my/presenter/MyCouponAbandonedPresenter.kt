/*
 * Pages through coupons of type "1", 20 per request. refresh and loadMoreCoupon both go through
 * getCouponList, and the shared fields isRefresh and mPage decide which view callbacks run when
 * the response arrives.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyCouponAbandonedContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponAbandonedPresenter : BasePresenter<MyCouponAbandonedContract.View>(),MyCouponAbandonedContract.Presenter {

    /**
     * Set before each request and read later in the async callback. A refresh and a load-more in
     * flight together would both see whichever value was set last.
     */
    private var isRefresh = true
    private var mPage = 1

    override fun refresh() {
        isRefresh = true
        mPage = 1
        getCouponList("1",mPage,20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("1",mPage,20)
    }

    override fun getCouponList(type: String, page: Int, pageNum: Int) {
        addDispose(AllModelSingleton.getIiKuLineModel().getCouponList(null,null,type,page,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Advances only on success, so a failed load-more asks for the same page
                    // again. For example, a refresh loads page 1 and leaves mPage at 2.
                    mPage++
                    if (isRefresh){
                        mView.showRefreshlist(it)
                        mView.finishRefresh()
                    }else{
                        mView.showLoadMoreList(it)
                        mView.finishLoadMore()
                    }
                },{
                    // On error the spinner for the current mode is stopped and nothing else
                    // happens.
                    if (isRefresh){
                        mView.finishRefresh()
                    }else{
                        mView.finishLoadMore()
                    }
                }))
    }

}
