/*
 * Declares the contract for an order confirmation screen. The presenter loads the default address,
 * delivery price and coupon lists, and submits the order. The view reports whether the address is
 * valid and which pay type is chosen. It receives prices, coupons, address info and the created
 * order to start payment.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import org.json.JSONException

interface ConfirmOrderContract {
    interface View : IBaseView {
        fun addressIsOk(): Boolean
        fun getPayType(): String
        fun calculateTotalDeliveryPrice(price: String)
        /**
         * This overloads the one-argument form with first_weight and additional_price, and any
         * implementing view must provide both overloads.
         */
        fun calculateTotalDeliveryPrice(
            price: String,
            first_weight: String,
            additional_price: String
        )

        fun showCouponList(list: List<CouponItemBean>)
        fun showCouponPop(useList: List<CouponItemBean>, unUseList: List<CouponItemBean>)
        fun setAddressInfo(addressInfo: AddressData, isAddNew: Boolean)
        @Throws(JSONException::class)
        fun startPayMent(addOrderData: AddOrderData)
    }

    interface Preseneter : IPresenter<View> {

        fun addOrder(
            goodsInfo: GoodsDetailData?,
            addr_id: String,
            fee: String,
            goods_quantity: String,
            order_amount: String,
            user_code: String,
            code_discount: String,
            code_user_id: String,
            goods_rebate_mony: String,
            offline_coupons: String,
            address: List<AddressData>,
            coupon_receive_id: String,
            input_name: String,
            input_code: String,
            market_id: String,
            group_activity_id: String,
            order_img: String,
            property_id: String
        )

        fun getDefaultAddress()
        fun getDeliveryPrice(
            goods_id: String,
            address: List<AddressData>,
            goods_info: ArrayList<GoodsOneItemData>
        )

        fun getCouponList(money: String, goodsId: String, isGroup: Boolean)
        fun getCouponUnList(money: String, goodsId: String)
        /**
         * This no-argument overload returns a List directly, unlike the other getCouponList, which
         * takes money, goodsId and isGroup and returns nothing.
         */
        fun getCouponList(): List<CouponItemBean>
    }
}
