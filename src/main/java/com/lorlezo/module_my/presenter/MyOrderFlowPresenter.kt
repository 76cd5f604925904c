/*
 * Fetches the history of one order, identified by the intent's "order_id", and passes the list to
 * the view. refresh reads the id, and getOrderHistoryList sends it along with the current app type
 * and app id, in that order, then delivers the result on the main thread. An empty id means no
 * request is made.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderFlowContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 功能介绍：订单流水页面的Presenter
 */
class MyOrderFlowPresenter : BasePresenter<MyOrderFlowContract.View>(), MyOrderFlowContract.Presenter{

    override fun refresh() {
        val order_id = mView.getIntentData()?.getString("order_id")?:""
        getOrderHistoryList(order_id)
    }

    private fun getOrderHistoryList(order_id: String) {
        if (checkEmpty(order_id)) {
            return
        }
        addDispose(AllModelSingleton.getIiKuLineModel()
                .getOrderHistory(order_id, TiKuOnLineHelper.getCurrentAppType()
                        ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showOrderHistoryList(it)
                }, {
                    // A failure only prints the stack trace, so the view gets no callback.
                    it.printStackTrace()
                }))
    }



}
