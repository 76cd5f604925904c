/*
 * Defines a paged coupon list contract with separate refresh and load-more callbacks on the view,
 * and a presenter that fetches one page by type and size.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean

interface MyCouponUseContract {
    interface Presenter : IPresenter<View> {
        /**
         * It has no parameters, so the page position lives in the presenter and not in the caller.
         */
        fun loadMoreCoupon()
        fun getCouponList(type: String, page: Int, pageNum: Int)
    }

    interface View : IBaseView {

        /**
         * 展示加载更多列表
         */
        fun showLoadMoreList(list: List<CouponItemBean>)

        /**
         * 展示刷新列表
         */
        fun showRefreshlist(list: List<CouponItemBean>)

        /**
         * 刷新完成
         */
        fun finishRefresh()

        /**
         * 加载更多完成
         */
        fun finishLoadMore()
    }
}
