/*
 * Loads one order's details from the intent's "order_id" and handles the actions on that order:
 * payment checks, deletion, checking whether its goods are offline, and building a group-buy
 * share. Each request runs on the io scheduler and delivers its result to mView on the main
 * thread, and most failures show a short toast. Payment takes two steps: checkOrderActive first
 * confirms the order through getOrderActive, and for group orders checkGroupOrderActive then
 * compares the market's end_time with server_time before calling startPayMent.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 功能介绍：订单详情页面的Presenter
 */
class MyOrderDetailPresenter : BasePresenter<MyOrderDetailContract.View>(), MyOrderDetailContract.Presenter {

    override fun refresh() {
        // If the intent or its "order_id" key is missing, oid becomes "", which checkNotEmpty
        // rejects, so no dialog is shown and no request is made.
        val oid = mView.getIntentData()?.getString("order_id") ?:""
        if (checkNotEmpty(oid)){
            // Both the success branch and the error branch hide this dialog once the request
            // finishes.
            mView.showWaitDialog("加载中")
            addDispose(AllModelSingleton.getIiKuLineModel()
                    .getOrderDetail(oid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        mView.showOrderData(it)
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }

    /**
     * Only a successful getOrderActive leads on to payment, and its second argument is always "".
     * Any error shows a fixed toast rather than the throwable's message.
     */
    override fun checkOrderActive(order : OrderDetailData, isGroup:Boolean) {
        addDispose(AllModelSingleton.getIiKuLineModel()
                .getOrderActive(order.orderid,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isGroup) {
                        checkGroupOrderActive(order)
                    } else {
                        mView.startPayMent(order)
                    }
                }, {
                    ToastUtils.showShort("订单异常，请刷新重试")
                }))
    }

    private fun checkGroupOrderActive(order:OrderDetailData){
        addDispose(AllModelSingleton.getIiKuLineModel()
                .getMarketInfo(order.goods_id, order.market_id, detailAppId(""), detailAppType(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both times are compared as Long. For example, end_time "200" against
                    // server_time "150" gives 200 > 150 and payment starts. Equal values count as
                    // ended.
                    if (it.end_time.checkNullOrEmptyReturn0().toLong() > it.server_time.checkNullOrEmptyReturn0().toLong()) {
                        mView.startPayMent(order)
                    } else {
                        ToastUtils.showShort("来晚了，拼团活动已结束~")
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun requestDeleteOrder(orderid: String) {
        addDispose(AllModelSingleton.getIiKuLineModel()
                .deleteOrder(orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The presenter holds no order state here, so it is up to the view to react to
                    // the deletion.
                    mView.showDeleteOrderSuccess()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * 查看商品下架模式
     */
    override fun checkGoodsOffLine(goods_id: String) {
        goods_id?.let {
            mView.showWaitDialog("加载中")
            addDispose(AllModelSingleton.getIiKuLineModel()
                    .getGoodsOffLineMode(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        // Only an off_status of exactly "1" reports the goods as offline. Any
                        // other value, including null, reports them as online.
                        if ("1" == it.off_status) {
                            mView.onCheckGoodsOfflineResult(true)
                        } else {
                            mView.onCheckGoodsOfflineResult(false)
                        }
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }

    /**
     * A share is only sent when goods_info is present and jsonConvertToGoodDetails returns
     * non-null data. Otherwise, and on error, nothing reaches the view.
     */
    override fun inviteFriend(goods_id: String, group_id: String) {
        addDispose(AllModelSingleton.getIiKuLineModel()
                .getGroupInfo(goods_id,group_id,detailAppId(""), detailAppType(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    bean.goods_info?.let {
                        TiKuOnLineHelper.jsonConvertToGoodDetails(it.toString())?.let { data ->
                            val shareTitle = "【拼团】原价${data.price_discount_range}元${bean.person_num}人团只需${data.groupon_price}元,即将过期"
                            val shareText = data.goods_name.toString()
                            val shareImage = data.thumb_url.toString()//分享的商品图片
                            // A null share_url is passed on as "".
                            mView.shareWxData(shareTitle, shareText, shareImage, bean.share_url?:"")
                        }
                    }
                }, {
                    // 获取拼团信息失败时不做处理
                }))
    }
}
