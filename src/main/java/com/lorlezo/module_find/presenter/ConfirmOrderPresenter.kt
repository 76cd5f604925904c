package com.lorlezo.module_find.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.ConfirmOrderContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Order confirmation: the default address, the delivery fee, the coupons and placing the order
 * (pay/add_order); the placed order goes to the view to be paid.
 */
class ConfirmOrderPresenter : BasePresenter<ConfirmOrderContract.View>(), ConfirmOrderContract.Preseneter {

    var appId = ""
    var appType = ""
    private var couponList: List<CouponItemBean> = listOf()

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        getDefaultAddress()
    }

    override fun addOrder(goodsInfo: GoodsDetailData?, addr_id: String, fee: String, goods_quantity: String, order_amount: String,
                          user_code: String, code_discount: String, code_user_id: String, goods_rebate_mony: String,
                          offline_coupons: String, address: List<AddressData>, coupon_receive_id: String, input_name: String,
                          input_code: String, market_id: String, group_activity_id: String, order_img: String, property_id: String) {
        if (!mView.addressIsOk()) {
            ToastUtils.showShort("请选择收货地址")
            return
        }
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getIiKuLineModel().addOrder(mView.getPayType(), null, "1", "0", goods_quantity,
                goodsInfo?.goods_id ?: "", order_amount, code_discount, "0", fee, addr_id, coupon_receive_id, user_code,
                code_discount, code_user_id, goods_rebate_mony, offline_coupons, GsonUtils.toJson(address), coupon_receive_id,
                input_name, input_code, appId, appType, market_id, group_activity_id, order_img, property_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.startPayMent(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun getDefaultAddress() {
        addDispose(AllModelSingleton.getIiKuLineModel().getDefaultAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // no default address: the data is empty and the view keeps asking for one
                    if (it.code == "200" && it.data?.addr_id.isNullOrEmpty().not()) mView.setAddressInfo(it.data, false)
                }, {}))
    }

    override fun getDeliveryPrice(goods_id: String, address: List<AddressData>, goods_info: ArrayList<GoodsOneItemData>) {
        addDispose(AllModelSingleton.getIiKuLineModel().getDeliveryPrice(goods_id, GsonUtils.toJson(address), GsonUtils.toJson(goods_info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.calculateTotalDeliveryPrice(it.price ?: "0") }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun getCouponList(money: String, goodsId: String, isGroup: Boolean) {
        // group buys take no coupon
        if (isGroup) return
        addDispose(AllModelSingleton.getIiKuLineModel().getCouponList(money, goodsId, "1", 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    couponList = it
                    mView.showCouponList(it)
                }, {}))
    }

    override fun getCouponUnList(money: String, goodsId: String) {
        addDispose(AllModelSingleton.getIiKuLineModel().getCouponList(money, goodsId, "2", 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.showCouponPop(couponList, it) }, { mView.showCouponPop(couponList, listOf()) }))
    }

    override fun getCouponList(): List<CouponItemBean> = couponList
}
