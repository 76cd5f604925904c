/*
 * Defines a paged coupon list contract that works like the other coupon contracts. The difference
 * is an extra view callback for ending a load-more when no more items come back.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean

interface MyCouponUnUseContract {
    interface Presenter : IPresenter<View> {
        /**
         * It takes no arguments, so the presenter has to keep the type and page it used in its
         * last getCouponList call.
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

        /**
         * 加载更多完成
         */
        fun finishLoadMoreWithNothing()
    }
}
