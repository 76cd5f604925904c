/*
 * Drives the screen shown after a payment by reading the goods and order ids from the launch
 * arguments, logging a payment event, and then loading two things on refresh through the shared
 * TiKuLineModel. Each request runs on the IO scheduler, reaches the view on the main thread and is
 * handed to addDispose. setArguments must run before refresh so that the requests carry the ids.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.module_my.contract.PaySuccessContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaySuccessPresenter : BasePresenter<PaySuccessContract.View>(),PaySuccessContract.Presenter {

    private val mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var goodId = ""
    var isShop = ""
    var orderId = ""

    override fun setArguments(arguments: Bundle?) {
        // A null bundle or a missing key leaves each id as "0" rather than empty, so the requests
        // still send a value.
        goodId = arguments?.getString("goods_id") ?: "0"
        isShop = arguments?.getString("is_shop") ?: "0"
        orderId = arguments?.getString("order_app_id") ?: "0"
        UMEventUtils.onEvent("user_pay_success", hashMapOf("goods_id" to goodId, "order_id" to orderId))
    }

    /**
     * The two requests are independent, so their results can reach the view in either order.
     */
    override fun refresh() {
        getShopJumpList()
        getQrCode()
    }

    private fun getShopJumpList() {
        mainModel.getShopJumpListByOrder(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t->
                mView.showShopBuyAttribute(t)
            }, {
                // An error is shown as an empty list, so the view handles failure and no data the
                // same way.
                mView.showShopBuyAttribute(arrayListOf())
            }).apply {
                addDispose(this)
            }
    }

    override fun getQrCode() {
        mainModel.getQrCode(goodId, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (t.big_img.checkEmpty() && t.small_img.checkEmpty()) {
                    mView.hideQRCode()
                } else {
                    mView.showQRCode(t)
                }
            }, {
                mView.hideQRCode()
            }).apply {
                addDispose(this)
            }
    }
}
