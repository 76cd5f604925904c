/*
 * Loads a paged order list filtered by the intent's "from" value, and handles per-order checks for
 * offline goods and for payment. pageInfo and dataList are shared across calls: a refresh resets
 * both, each successful page appends to dataList and either advances paging or marks it finished,
 * and the view always receives the whole accumulated list. refresh has to run before getOrderList
 * so that from is set. Payment uses the same two-step check as the order detail page: first the
 * order must be active, then for group orders the market end_time must be later than server_time.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderItemContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 功能介绍：我的订单ITEM界面的Presenter
 */
class MyOrderItemPresenter : BasePresenter<MyOrderItemContract.View>(), MyOrderItemContract.Presenter {

    /**
     * Supplies the page and pageSize for each request. It is advanced only when a request
     * succeeds.
     */
    var pageInfo = PageInfo()

    var dataList = arrayListOf<OrderDetailData>()
    /**
     * Set to true when a refresh starts, and cleared when that request either succeeds or fails.
     */
    var isRefreshLoading = false
    /**
     * Stays "" until refresh runs. It becomes "-1" when the intent has no "from" key, and is left
     * unchanged when there is no intent.
     */
    var from = ""

    override fun refresh() {
        mView.getIntentData()?.let {
            from = it.getString("from")?:"-1"
        }
    }

    override fun getOrderList(isRefresh: Boolean) {
        if (isRefresh) {//刷新时重置分页和已加载的数据
            pageInfo.reset()
            dataList.clear()
            // Load-more is switched back on because an earlier last page may have disabled it.
            mView.enableLoadMore()
            isRefreshLoading = true
        }
        addDispose(AllModelSingleton.getIiKuLineModel()
                .getOrderList(from, pageInfo.page.toString(), pageInfo.pageSize.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A next_page of "1" moves to the next page. Any other value, including a
                    // missing one, marks the last page and stops load-more.
                    if ("1" == it.next_page) {
                        pageInfo.nextPage()
                    } else {
                        pageInfo.setLast()
                        mView.disableLoadMore()
                    }
                    // A null list leaves dataList as it is, but the view is still refreshed with
                    // it.
                    it.list?.let {
                        dataList.addAll(it)
                    }
                    mView.showOrderList(dataList)
                    isRefreshLoading = false
                }, {
                    // On error the view is shown the list already loaded again, and the page is
                    // not advanced, so a retry requests the same page.
                    mView.showOrderList(dataList)
                    isRefreshLoading = false
                    it.printStackTrace()
                }))
    }

    override fun checkGoodsOffLine(order: OrderDetailData) {
        order?.goods_id?.let {
            mView.showWaitDialog("加载中")
            addDispose(AllModelSingleton.getIiKuLineModel()
                    .getGoodsOffLineMode(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        if ("1" == it.off_status) {
                            // The order is passed back so the view knows which item the result
                            // belongs to.
                            mView.onCheckGoodsOfflineResult(true, order)
                        } else {
                            mView.onCheckGoodsOfflineResult(false, order)
                        }
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }

    /**
     * Only a successful getOrderActive leads on. Any error shows a fixed toast.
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
                    // For example, end_time "300" and server_time "300" are equal, so the activity
                    // counts as ended and no payment starts.
                    if (it.end_time.checkNullOrEmptyReturn0().toLong() > it.server_time.checkNullOrEmptyReturn0().toLong()) {
                        mView.startPayMent(order)
                    } else {
                        ToastUtils.showShort("来晚了，拼团活动已结束~")
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

}
