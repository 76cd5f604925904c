/*
 * Defines the order list contract, with refresh or append loading, active-order checks, offline
 * checks, load-more toggling and the start of payment.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import org.json.JSONException

interface MyOrderItemContract {
    interface Presenter : IPresenter<View> {
        /**
         * isRefresh chooses between reloading the list and fetching the next page.
         */
        fun getOrderList(isRefresh: Boolean)
        fun checkOrderActive(order: OrderDetailData, isGroup: Boolean)
        fun checkGoodsOffLine(order: OrderDetailData)
    }

    interface View : IBaseView {
        fun disableLoadMore()
        fun enableLoadMore()
        fun showOrderList(list: List<OrderDetailData>)
        @Throws(JSONException::class)
        fun startPayMent(order: OrderDetailData)
        /**
         * The order comes back with the result, so the view knows which item the offline check was
         * for.
         */
        fun onCheckGoodsOfflineResult(offline: Boolean, order: OrderDetailData)
    }
}
