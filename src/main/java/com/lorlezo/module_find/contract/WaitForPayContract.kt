/*
 * Defines the contract for a screen awaiting payment, where the Presenter verifies an order and
 * the View starts payment or shows a price.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import org.json.JSONException

interface WaitForPayContract {
    interface View : IBaseView {

        @Throws(JSONException::class)
        fun startPayMent(order: AddOrderData)

        fun showPrice(price: String)
    }

    interface Preseneter : IPresenter<View> {
        /**
         * Only market_id is nullable; every other argument, including the two flags, must be
         * supplied.
         */
        fun checkOrderActive(
            orderId: String,
            payType: String,
            isGroupOrder: Boolean,
            market_id: String?,
            appId: String,
            appType: String,
            isPayTypeChange: Boolean
        )
    }
}
