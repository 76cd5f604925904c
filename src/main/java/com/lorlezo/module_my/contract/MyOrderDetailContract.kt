/*
 * Defines the order detail contract, with presenter requests for active-order checks, deletion,
 * offline checks and group invitations. The view answers with order data, payment start, offline
 * results and share data.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import org.json.JSONException

interface MyOrderDetailContract {
    interface Presenter : IPresenter<View> {
        /**
         * The isGroup flag lets one method handle both ordinary orders and group orders.
         */
        fun checkOrderActive(order: OrderDetailData, isGroup: Boolean)
        fun requestDeleteOrder(orderid: String)
        fun checkGoodsOffLine(goods_id: String)
        //note ：拼团专用类
        fun inviteFriend(goods_id: String, group_id: String)
    }

    interface View : IBaseView {
        fun showDeleteOrderSuccess()
        fun showOrderData(data: OrderDetailData)
        @Throws(JSONException::class)
        fun startPayMent(order: OrderDetailData)
        fun onCheckGoodsOfflineResult(offline: Boolean)

        //note:拼团专用类
        fun shareWxData(title:String,des:String,img:String,url:String)
    }
}
