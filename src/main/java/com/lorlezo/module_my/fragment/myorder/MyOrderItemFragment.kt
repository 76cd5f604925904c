/*
 * Shows one page of the user's orders in a refresh layout whose pull and load-more gestures ask
 * MyOrderItemPresenter for the first or the next page, and the presenter answers through
 * showOrderList, disableLoadMore and enableLoadMore. Taps on a row open order details, while taps
 * on the row's action button branch on the order status to navigation, a toast or a presenter
 * check. startPayMent records the order in currentSelect before paying, and onPayResult later
 * reads that field to pick the success or waiting screen. Both event strings accepted by
 * receiveEvent lead to postEventResume.
 */
package com.lorlezo.module_my.fragment.myorder

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyOrderNewAdapter
import com.lorlezo.module_my.contract.MyOrderItemContract
import com.lorlezo.module_my.presenter.MyOrderItemPresenter
import kotlinx.android.synthetic.main.fragment_my_order_item.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class MyOrderItemFragment :BasePaymentFragment<String, MyOrderItemContract.View, MyOrderItemContract.Presenter>(),MyOrderItemContract.View {

    var mPresenter: MyOrderItemPresenter = MyOrderItemPresenter()
    override fun getPresenter(): IPresenter<MyOrderItemContract.View> {
        return mPresenter
    }

    var mAdapter: MyOrderNewAdapter? = null

    companion object {
        /**
         * The from value is stored in the arguments under the key "from"; MyOrderNewFragment
         * passes each tab's pay_status here.
         */
        fun getInstance(from: String?): MyOrderItemFragment {
            val fragment = MyOrderItemFragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_order_item
    }

    override fun initView() {
        initRecyclerView()
        initRefreshLayout()
    }



    private fun initRefreshLayout() {
        refresh_layout.setOnRefreshListener {
            mPresenter.getOrderList(true)
        }
        refresh_layout.setOnLoadMoreListener {
            mPresenter.getOrderList(false)
        }
        // With SmartRefreshLayout, waits 100 ms, animates for 250 ms at drag rate 1, and the false
        // makes it a real refresh, so the refresh listener above loads the first page without a
        // pull.
        refresh_layout.autoRefresh(100, 250, 1f, false)
    }

    /**
     * One instance shared by the row listener and the button listener, so both pass through the
     * same check.
     */
    val shakeUtils = AntiShake()
    private fun initRecyclerView() {
        rv_list.linear().adapter(MyOrderNewAdapter().apply {
            mAdapter = this
            setEmptyView(showNullDataView())
            setOnItemClickListener { adapter, _, i ->
                //连续点击
                if (mPresenter.isRefreshLoading)return@setOnItemClickListener
                if (shakeUtils.check(this@MyOrderItemFragment, 1000))return@setOnItemClickListener
                // The safe cast gives null for an item of another type, and then the click does
                // nothing.
                val item = adapter.data[i] as? OrderDetailData
                if (item != null) {
                    ARouterUtils.goToOrderDetails(mActivity as Context, item.orderid)
                }
            }
            // Without this registration the child click listener below would not fire for
            // btn_function.
            addChildClickViewIds(R.id.btn_function)
            setOnItemChildClickListener { adapter, view, i ->
                //连续点击
                if (mPresenter.isRefreshLoading)return@setOnItemChildClickListener
                if (shakeUtils.check(this@MyOrderItemFragment, 1000))return@setOnItemChildClickListener
                val item = adapter.data[i] as? OrderDetailData
                if (item != null && view.id == R.id.btn_function){
                    // Status 1 opens the shop detail for iscanbuygoods_id, 2 and 3 pass the item
                    // and its group flag to checkOrderActive, 4 opens order details, 6 shows only
                    // a toast, and 7 and 0 pass the item to checkGoodsOffline; any other status
                    // does nothing.
                    when (item.currentOrderStatus) {
                        1 -> {
                            ARouterUtils.goToShopDetailActivity(item.iscanbuygoods_id, 0, item.app_id, item.app_type, mActivity as Context)
                        }
                        2, 3 -> {
                            mPresenter.checkOrderActive(item, item.isGroupOrder())
                        }
                        4 -> {
                            ARouterUtils.goToOrderDetails(mActivity as Context,item.orderid)
                        }
                        6 -> {
                            ToastUtils.showShort("未成团，系统正在为您自动退款，具体到账时间以各支付平台为准。")
                        }
                        7 ,0-> {
                            mPresenter.checkGoodsOffLine(item)
                        }
                    }
                }
            }
        })
    }


    override fun showOrderList(list: List<OrderDetailData>) {
        // Ends whichever of refresh or load-more is running before the data changes.
        finishLoading()
        if (list!=null) {
            // setList replaces the adapter's whole list rather than appending to it.
            mAdapter?.setList(list)
        }
    }

    override fun disableLoadMore() {
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    override fun enableLoadMore() {
        // Undoes finishLoadMoreWithNoMoreData so load-more can fire again.
        refresh_layout.resetNoMoreData()
    }

    override fun initData() {

    }

    /**
     * Null until startPayMent runs; onPayResult uses it to build the follow-up screen.
     */
    var currentSelect: OrderDetailData? = null

    @Throws(JSONException::class)
    override fun startPayMent(order: OrderDetailData) {
        currentSelect = order
        startPay(order)
    }

    override fun onCheckGoodsOfflineResult(offline: Boolean, order: OrderDetailData) {
        // Offline with a classify_type: toast, open the shop list deep link for that type, post
        // the picture-in-picture exit event, then go to the home page. Offline without one: toast
        // only. Online: Quantiton H5 when is_qtt is "1" and qtt_url is non-empty, else the shop
        // detail page.
        if (offline){
            if (order.classify_type.checkNotEmpty()){
                ToastUtils.showShort("原商品已下架，快来看看以下相似商品吧~")
                val url  = "lorlezo://Event?event_code=jump_shop_list&app_type=${order.classify_type}"
                ADJumpUtils.jumpActivityNew(url,"1", mActivity as Context)
                EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity as Context)
            }else{
                ToastUtils.showShort("商品已下架")
            }
        }else{
            // A null is_qtt counts as "0", so it falls through to the shop detail page.
            if ((order.is_qtt ?: "0") == "1" && order.qtt_url.checkNotEmpty()) {
                ARouterUtils.gotoQuantitonH5(mActivity as Context,order.qtt_url?:"",TiKuOnLineHelper.getCurrentAppId()?:"",TiKuOnLineHelper.getCurrentAppType()?:"",order.goods_id,"0")
            } else {
                ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id", order.goods_id).withString("is_shop", "0").navigation(mActivity as Context)
            }
        }
    }

    fun finishLoading() {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onPayResult(payMode: Int, success: Boolean,errorMsg:String,goodsType: Int,bean: OrderSynBean?) {
        // On success the pay success screen opens only if an order was recorded, but the event is
        // posted and the activity finished either way.
        if (success) {
            currentSelect?.apply {
                ARouterUtils.goToPaySuccessActivity(mActivity as Context, goods_id ,"0",orderid)
            }
            EventBus.getDefault().post("pay_sucess")
            finishActivity()
            return
        }
        // On failure a recorded order reopens its waiting-payment screen, and without one only a
        // toast shows.
        if (currentSelect != null) {
            // False when currentSelect is null.
            val isGroupOrder = currentSelect?.isGroupOrder()?:false
            ARouterUtils.goToWaitPay(mActivity as Context
                    , currentSelect?.orderid
                    , currentSelect?.real_amount
                    , currentSelect?.pay_down_time
                    , currentSelect?.pay_type
                    , Gson().toJson(currentSelect?.comment_label ?: ArrayList<String>())
                    , isGroupOrder
                    , if (isGroupOrder) currentSelect?.market_id else ""
                    , ""
                    , ""
            )
        } else {
            // Pay modes other than WeChat and Alipay show nothing.
            if (payMode == PAY_MODE_WEIXIN) {
                ToastUtils.showShort("微信支付：$errorMsg")
            } else if (payMode == PAY_MODE_ALIPAY) {
                ToastUtils.showShort("支付宝支付：$errorMsg")
            }
        }

    }

    override fun onEventResume() {
        refresh_layout.autoRefresh()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Both event strings take the same path.
        if (selectTagEvent == "REFRESH_MY_ORDER") {
            postEventResume()
        } else if (selectTagEvent == "pay_sucess") {
            postEventResume()
        }
    }

}
