/*
 * Pages through coupons of type "0", 20 per request. refresh and loadMoreCoupon both call
 * getCouponList, and the shared isRefresh and mPage fields pick the view callbacks. Unlike the
 * other coupon presenters, it detects the end of the list.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyCouponUnUseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponUnUsePresenter : BasePresenter<MyCouponUnUseContract.View>(),MyCouponUnUseContract.Presenter {

    private var isRefresh = true
    private var mPage = 1

    override fun refresh() {
        isRefresh = true
        mPage = 1
        getCouponList("0",mPage,20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("0",mPage,20)
    }


    override fun getCouponList(type: String, page: Int, pageNum: Int) {
        addDispose(AllModelSingleton.getIiKuLineModel().getCouponList(null,null,type,page,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Incremented on every successful response, including a short last page.
                    mPage++
                    if (isRefresh){
                        mView.showRefreshlist(it)
                        mView.finishRefresh()
                    }else{
                        mView.showLoadMoreList(it)
                        // A load-more page of fewer than 20 items marks the end. For example, 12
                        // items leads to finishLoadMoreWithNothing. A refresh never checks the
                        // size.
                        if (it.size < 20){
                            mView.finishLoadMoreWithNothing()
                        }else{
                            mView.finishLoadMore()
                        }
                    }
                },{
                    if (isRefresh){
                        mView.finishRefresh()
                    }else{
                        // A failed load-more is also ended as having no more data, rather than
                        // with plain finishLoadMore.
                        mView.finishLoadMoreWithNothing()
                    }
                }))
    }

}
