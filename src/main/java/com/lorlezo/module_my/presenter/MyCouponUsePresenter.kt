/*
 * Pages through coupons of type "2", 20 per request. refresh resets to page 1, loadMoreCoupon
 * continues from mPage, and the shared isRefresh flag picks which view callbacks the async result
 * triggers.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyCouponUseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponUsePresenter : BasePresenter<MyCouponUseContract.View>(),MyCouponUseContract.Presenter {

    private var isRefresh = true
    private var mPage = 1

    override fun refresh() {
        isRefresh = true
        // mPage is reset to 1 before the request, so a refresh always starts from the first page
        // regardless of earlier load-mores.
        mPage = 1
        getCouponList("2",mPage,20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("2",mPage,20)
    }

    override fun getCouponList(type: String, page: Int, pageNum: Int) {
        addDispose(AllModelSingleton.getIiKuLineModel().getCouponList(null,null,type,page,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Advances only on success. After a refresh, mPage is 2 and the next load-more
                    // requests page 2.
                    mPage++
                    if (isRefresh){
                        mView.showRefreshlist(it)
                        mView.finishRefresh()
                    }else{
                        mView.showLoadMoreList(it)
                        mView.finishLoadMore()
                    }
                },{
                    // Errors only stop the active indicator. No end-of-list state is ever
                    // signalled here.
                    if (isRefresh){
                        mView.finishRefresh()
                    }else{
                        mView.finishLoadMore()
                    }
                }))
    }

}
