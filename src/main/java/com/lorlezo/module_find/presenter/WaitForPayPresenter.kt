/*
 * Checks that an order can still be paid before the view starts payment. checkOrderActive asks the
 * server about the order and sends the pay type only when it has changed. On a change, it also
 * posts an order-list refresh and the returned order id over EventBus. Group orders then go
 * through a second request for the market's times, and payment starts only if the group activity
 * has not ended by the server's clock. Either failure shows a toast, and no payment starts.
 */
package com.lorlezo.module_find.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.WaitForPayContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class WaitForPayPresenter : BasePresenter<WaitForPayContract.View>(), WaitForPayContract.Preseneter {
    override fun refresh() {
    }


    override fun checkOrderActive(orderId: String, payType: String, isGroupOrder: Boolean, market_id: String?, appId: String, appType: String, isPayTypeChange: Boolean) {
        addDispose(AllModelSingleton.getIiKuLineModel().getOrderActive(orderId, if (isPayTypeChange) payType else "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isPayTypeChange) {
                        EventBus.getDefault().post("REFRESH_MY_ORDER")
                        // The event carries the order id from the response rather than the orderId
                        // argument.
                        EventBus.getDefault().post(EventMessage(EventMessageCode.ORDER_DETAILS_ID_CHANGE, it.orderid))
                    }
                    if (isGroupOrder){
                        checkGroupOrderActive(it, appId, appType, market_id)
                    }else{
                        mView.startPayMent(it)
                    }
                }, {
                    // Any error from the first request gives the same fixed toast. The group check
                    // instead shows WebManager's text for the error.
                    ToastUtils.showShort("订单异常，请刷新重试")
                }))
    }

    private fun checkGroupOrderActive(
        order: AddOrderData,
        appId: String,
        appType: String,
        market_id: String?
    ) {
        addDispose(AllModelSingleton.getIiKuLineModel().getMarketInfo(order.goods_id,market_id,appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both times come from the same response, so the device clock plays no part. For
                // example, end_time 1700 and server_time 1600 allow payment, while equal values
                // block it.
                if (checkNullOrEmptyReturn0(it.end_time).toLong() > checkNullOrEmptyReturn0(it.server_time).toLong()) {
                    mView.startPayMent(order)
                } else {
                    ToastUtils.showShort("来晚了，拼团活动已结束~")
                }
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

}
