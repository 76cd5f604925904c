/*
 * Defines a paged coupon list contract in which getCouponList takes a type, a page and a page
 * size. The view receives refreshed lists and appended lists through separate callbacks, each with
 * its own finish call.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean

interface MyCouponAbandonedContract {
    interface Presenter : IPresenter<View> {
        fun getCouponList(type: String, page: Int, pageNum: Int)
        /**
         * It takes no arguments, so the implementing presenter has to track the type and the next
         * page between calls.
         */
        fun loadMoreCoupon()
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
