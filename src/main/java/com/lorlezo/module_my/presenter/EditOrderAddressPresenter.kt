/*
 * Loads how an order's goods are split across delivery addresses and sends an edited split back.
 * refresh takes order_id from the view's intent data, then getOrderAddrList fetches on an IO
 * thread and delivers on the main thread, where it caches goods_id and goods_quantity before
 * handing the result to the view. commitAddress reuses the cached goodsId and order_id, so it
 * depends on a load having finished first. Every subscription is registered through addDispose,
 * and a successful commit posts a refresh event, shows a toast and closes the screen.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.CommitOderAddressBean
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.EditOrderAddressContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EditOrderAddressPresenter  : BasePresenter<EditOrderAddressContract.View>(), EditOrderAddressContract.Presenter{

    val mLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Total goods quantity from the latest load; it stays 0 until a response carries a non-null
     * goods_quantity.
     */
    var totalNum = 0
    var goodsId: String? = ""
    var order_id = ""

    override fun refresh() {
        mView.getIntentData()?.let {
            // With no intent data, order_id keeps its current value, which starts empty, and the
            // request is still sent.
            order_id = it.getString("order_id","")
        }
        getOrderAddrList(order_id)
    }

    private fun getOrderAddrList(order_id:String){
        mView.showWaitDialog("加载中")
        val disposable = mLineModel.getOrderAddressList(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // A null goods_quantity leaves totalNum at whatever the previous load set.
                    it.goods_quantity?.let { quantity ->
                        totalNum = quantity.toInt()
                    }
                    goodsId = it.goods_id
                    mView.showOrderAddressList(it)
                },{
                    mView.hideDialog()
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun commitAddress(list: List<OrderDetailAddress>) {
        mView.showWaitDialog("")
        // Only num, id and addr_id of each row are sent, as one JSON array string built by Gson;
        // an empty list is sent as "[]".
        val postList = mutableListOf<CommitOderAddressBean>()
        list.forEach {
            postList.add(CommitOderAddressBean(it.num,it.id,it.addr_id))
        }
        val disposable = mLineModel.editOrderAddress(goodsId, order_id, Gson().toJson(postList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // Success is the string "1"; any other status shows the server's msg and keeps
                    // the screen open.
                    if(it.status == "1"){
                        // Listeners must match this exact string to reload the order detail.
                        EventBus.getDefault().post("REFRESH_ORDER_DETAIL")
                        ToastUtils.showShort("地址修改成功")
                        mView.finishActivity()
                    }else{
                        ToastUtils.showShort(it.msg)
                    }
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

}
