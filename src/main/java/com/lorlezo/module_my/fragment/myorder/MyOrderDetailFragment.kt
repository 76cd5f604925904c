/*
 * Shows one order's detail screen and lets the user act on the order according to its numeric
 * status. Data arrives from MyOrderDetailPresenter through showOrderData, which stores it in
 * orderData, refills the three list adapters and calls setOrderInfo, which rearranges the header,
 * price block and bottom buttons for the current status. Click handlers are wired once in
 * initView, before any data exists, so each one reads orderData at tap time and does nothing while
 * it is null. Presenter results return through showDeleteOrderSuccess, onCheckGoodsOfflineResult,
 * startPayMent and shareWxData, and payment ends in onPayResult. Incoming events call
 * postEventResume, and onEventResume reloads the order through the presenter's refresh, while
 * leftTime holds the pay countdown shared by the timer and the back-press dialog.
 */
package com.lorlezo.module_my.fragment.myorder

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.adapter.ShopBuyListAdapter
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.bean.find.PriceListData
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyOrderAddressAdapter
import com.lorlezo.module_my.adapter.MyOrderDetailFlowAdapter
import com.lorlezo.module_my.contract.MyOrderDetailContract
import com.lorlezo.module_my.presenter.MyOrderDetailPresenter
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * 订单详情的页面
 */
class MyOrderDetailFragment :
        BasePaymentFragment<String, MyOrderDetailContract.View, MyOrderDetailContract.Presenter>(),
    MyOrderDetailContract.View, View.OnClickListener {

    /**
     * Every requireView().findViewById lookup in this class searches the view inflated from this
     * layout.
     */
    override fun initLayoutId(): Int {
        return R.layout.fragment_my_order_detail
    }

    override fun initData() {

    }

    /**
     * One presenter instance is created with the fragment and returned by getPresenter, so the
     * base class and the click handlers below work with the same object.
     */
    var mPresenter = MyOrderDetailPresenter()

    override fun getPresenter(): IPresenter<MyOrderDetailContract.View> {
        return mPresenter
    }


    /**
     * The three adapters are created in initRecyclerView; until then they are null, and
     * showOrderData reaches them only through ?. calls, so a call before initView leaves the lists
     * unchanged.
     */
    var mShopBuyAdapter: ShopBuyListAdapter? = null
    var mAddressAdapter: MyOrderAddressAdapter? = null
    var mFlowAdapter: MyOrderDetailFlowAdapter? = null
    /**
     * Latest order passed to showOrderData; null before the first load, and each handler checks it
     * at tap time rather than capturing a value when the listener is set.
     */
    var orderData: OrderDetailData? = null
    /**
     * The running countdown subscription; startTimer disposes the previous one before replacing
     * it, so at most one timer ticks at a time.
     */
    var timerD: Disposable? = null
    /**
     * Remaining pay time in milliseconds; set only by setOrderInfo for statuses 2 and 3, lowered
     * by 100 on every timer tick, and also formatted into the dialog shown by onBackPressed.
     */
    var leftTime: Long = 0L
    /**
     * Pads the toolbar by the status bar height so its content starts below the status bar, styles
     * the two bottom buttons, then creates the lists and registers every click handler.
     */
    override fun initView() {
        requireView().findViewById<Toolbar>(R.id.tool_title_bar).setPadding(
            0,
            BarUtils.getStatusBarHeight(),
            0,
            0
        )
        requireView().findViewById<RoundButton>(R.id.btn_bottom_1).applyNightMode().applyClickScale()
        requireView().findViewById<RoundButton>(R.id.btn_bottom_2).applyNightMode().applyClickScale()
        initRecyclerView()
        addListener()

    }

    /**
     * All handlers here use clickWithTrigger and guard on orderData, because they exist before
     * showOrderData has run and must stay inert until an order is loaded.
     */
    private fun addListener() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            onBackPressed()
        }
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
                .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                    override fun onStateChanged(
                        appBarLayout: AppBarLayout,
                        state: State
                    ) {
                        when {
                            state === State.EXPANDED -> {
                                ViewCompat.animate(requireView().findViewById(R.id.titleName))
                                        .setDuration(200)
                                        .setInterpolator(DecelerateInterpolator())
                                        .alpha(0f)
                                        .start()
                            }
                            state === State.COLLAPSED -> {
                                ViewCompat.animate(requireView().findViewById(R.id.titleName))
                                        .setDuration(200)
                                        .setInterpolator(DecelerateInterpolator())
                                        .alpha(1f)
                                        .start()
                            }
                            else -> {
                            }
                        }
                    }

                })
        requireView().findViewById<TextView>(R.id.tv_bottom_order_history).clickWithTrigger {
            // Opens the order history screen only when an order is loaded and its id is non-empty.
            if (orderData != null && checkNotEmpty(orderData!!.getOrderid())) {
                ARouter.getInstance()
                        .build("/my/MyOrderFlowActivity")
                        .withString("order_id", orderData!!.getOrderid())
                        .navigation(getMActivity())
            }
        }
        // Both order-number views (simple and expanded layout) copy the same order id.
        requireView().findViewById<TextView>(R.id.tv_order_number).clickWithTrigger {
            copyOrderNumber()
        }
        requireView().findViewById<TextView>(R.id.tv_order_number_expand).clickWithTrigger {
            copyOrderNumber()
        }
        // Swaps the simple and expanded info blocks so exactly one is visible after each tap;
        // setOrderInfo forces the expanded block for statuses 2, 3, 4 and 6.
        requireView().findViewById<TextView>(R.id.tv_expand_more).clickWithTrigger {
            if (requireView().findViewById<LinearLayout>(R.id.ll_expand_con).visibility == View.VISIBLE) {
                visible(requireView().findViewById(R.id.ll_simple_con))
                gone(requireView().findViewById(R.id.ll_expand_con))
            } else {
                gone(requireView().findViewById(R.id.ll_simple_con))
                visible(requireView().findViewById(R.id.ll_expand_con))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_see_agreement).clickWithTrigger {
            // The outer getAgreement returns an agreement object; inside the inner apply,
            // getAgreement is called on that object, and only the value "1" opens the agreement
            // page, matching the check that makes this link visible in setOrderInfo.
            orderData?.apply {
                getAgreement()?.apply {
                    if ("1" == getAgreement()) {
                        ARouter.getInstance()
                                .build("/find/ShopServiceAgreementActivity")
                                .withString(
                                        "web_view_url",
                                        getAgreement_addr()
                                )
                                .withString("from_type_", "order_detail")
                                .navigation(getMActivity())
                    }
                }
            }
        }
        // Action of the left bottom button by status: 0, 2, 3 and 7 ask to delete the order, 1 and
        // 5 open the logistics web page (empty URL when view_url is null); statuses 4 and 6 have
        // no branch, so a tap does nothing. The button labels come from setOrderInfo.
        requireView().findViewById<RoundButton>(R.id.btn_bottom_1).clickWithTrigger {
            orderData?.apply {
                when (getCurrentOrderStatus()) {
                    0 -> {//已失效
                        showDeleteOrderDialog()
                    }
                    1 -> {//已付款
                        ARouter.getInstance()
                                .build("/module_model/WebViewActivity")
                                .withString("web_view_url", getView_url() ?: "")
                                .withString("web_view_title", "物流信息")
                                .navigation(getMActivity())
                    }
                    2, 3 -> {//等待支付
                        showDeleteOrderDialog()
                    }
                    5 -> {//已付款
                        ARouter.getInstance()
                                .build("/module_model/WebViewActivity")
                                .withString("web_view_url", getView_url() ?: "")
                                .withString("web_view_title", "物流信息")
                                .navigation(getMActivity())

                    }
                    7 -> {//已失效
                        showDeleteOrderDialog()
                    }
                }
            }
        }
        // Action of the right bottom button by status: 0 and 7 ask the presenter whether the goods
        // are offline, with the answer handled in onCheckGoodsOfflineResult; 1 and 5 open the
        // review flow; other statuses do nothing.
        requireView().findViewById<RoundButton>(R.id.btn_bottom_2).clickWithTrigger {
            orderData?.apply {
                when (getCurrentOrderStatus()) {
                    0 -> {//已失效，重新发起
                        orderData?.let {
                            mPresenter.checkGoodsOffLine(it.getGoods_id())
                        }
                    }
                    1 -> {//已付款
                        this@apply?.apply {
                            // is_evaluate "1" opens the existing reviews of the goods with type 2;
                            // any other value opens the review form with order id, time, goods id
                            // and image, each null replaced by an empty string.
                            if (is_evaluate() == "1") {
                                //已评价
                                ARouter.getInstance()
                                        .build("/find/GoodsAppraiseActivity")
                                        .withString("goods_id", getGoods_id())
                                        .withInt("type", 2)
                                        .withString("app_id", detailAppId(""))
                                        .withString("app_type", detailAppType(""))
                                        .navigation(getMActivity())
                            } else {
                                //未评价 去评价
                                ARouter.getInstance()
                                        .build("/my/AppraiseActivity")
                                        .withString("order_item_order_id", getOrderid() ?: "")
                                        .withString(
                                                "order_item_order_time",
                                                getUtime_str() ?: ""
                                        )
                                        .withString("goods_id", getGoods_id() ?: "")
                                        .withString(
                                                "order_item_goods_img",
                                                getThumb_img() ?: ""
                                        )
                                        .navigation(getMActivity())
                            }
                        }
                    }
                    5 -> {//已付款
                        this@apply?.let {
                            // Same review routing as status 1: "1" shows existing reviews,
                            // anything else opens the review form.
                            if (is_evaluate() == "1") {
                                //已评价
                                ARouter.getInstance()
                                        .build("/find/GoodsAppraiseActivity")
                                        .withString("goods_id", getGoods_id())
                                        .withInt("type", 2)
                                        .withString("app_id", detailAppId(""))
                                        .withString("app_type", detailAppType(""))
                                        .navigation(getMActivity())
                            } else {
                                //未评价 去评价
                                ARouter.getInstance()
                                        .build("/my/AppraiseActivity")
                                        .withString("order_item_order_id", getOrderid() ?: "")
                                        .withString(
                                                "order_item_order_time",
                                                getUtime_str() ?: ""
                                        )
                                        .withString("goods_id", getGoods_id() ?: "")
                                        .withString(
                                                "order_item_goods_img",
                                                getThumb_img() ?: ""
                                        )
                                        .navigation(getMActivity())
                            }
                        }
                    }
                    7 -> {//已失效，重新发起
                        orderData?.let {
                            mPresenter.checkGoodsOffLine(it.getGoods_id())
                        }
                    }
                }
            }
        }
        // Statuses 4 and 6 relabel this button to view the group, so it opens the group detail;
        // every other status asks the presenter to check the order, passing whether it is a group
        // order (false when that is unknown).
        requireView().findViewById<RoundButton>(R.id.btn_start_pay).clickWithTrigger {
            orderData?.apply {
                if (getCurrentOrderStatus() == 4 || getCurrentOrderStatus() == 6) {
                    ARouterUtils.goToDetailsOfTheGroup(
                            getMActivity(),
                            getGoods_id(),
                            getGroup_activity_id(),
                            detailAppId(""),
                            detailAppType("")
                    )
                } else {
                    mPresenter.checkOrderActive(this, orderData?.isGroupOrder() ?: false)
                }
            }
        }
        requireView().findViewById<RoundButton>(R.id.btn_jump_group).clickWithTrigger {
            orderData?.apply {
                ARouterUtils.goToDetailsOfTheGroup(
                        getMActivity(),
                        getGoods_id(),
                        getGroup_activity_id(),
                        detailAppId(""),
                        detailAppType("")
                )
            }
        }
        requireView().findViewById<RoundButton>(R.id.btn_invite_friend).clickWithTrigger {
            orderData?.apply {
                // A missing group activity id is sent as "0".
                mPresenter.inviteFriend(getGoods_id(), getGroup_activity_id() ?: "0")
            }
        }
        // Customer service opens only for a logged-in user with a loaded order; a tap while logged
        // out does nothing.
        requireView().findViewById<XUILinearLayout>(R.id.xll_service).clickWithTrigger {
            if (UserUtils.isLogin()) {
                if (orderData == null) {
                    return@clickWithTrigger
                }
                ARouter.getInstance()
                        .build("/my/CustomCenterActivity")
                        .withString("app_id", orderData?.getClassify_id())
                        .withString("app_type", orderData?.getClassify_type())
                        .navigation(getMActivity())
            }
        }
        // The upgrade row is made visible only for paid orders (status 1 or 5) that report
        // isCanLevel, and opens the shop detail of the upgrade goods id.
        requireView().findViewById<XUILinearLayout>(R.id.xll_level).clickWithTrigger {
            orderData?.apply {
                ARouterUtils.goToShopDetailActivity(
                        getIscanbuygoods_id(),
                        0,
                        getApp_id(),
                        getApp_type(),
                        getMActivity()
                )
            }
        }
    }

    /**
     * Copies only a non-empty order id and confirms with a short toast.
     */
    private fun copyOrderNumber() {
        if (orderData != null && checkNotEmpty(orderData!!.getOrderid())) {
            ClipboardUtils.copyText(orderData!!.getOrderid())
            ToastUtils.showShort("订单号已复制")
        }
    }

    /**
     * The dialog callback gets true for the delete choice; deletion is requested only then and
     * only with a non-empty id, and success comes back through showDeleteOrderSuccess.
     */
    private fun showDeleteOrderDialog() {
        showMessageDialog("订单一旦删除，无法恢复，确定要删除吗?", "取消", "删除", R.color.red_ed6b67, true) {
            if (it) {
                if (orderData != null && checkNotEmpty(orderData!!.getOrderid())) {
                    mPresenter.requestDeleteOrder(orderData!!.getOrderid())
                }
            }
        }
    }

    /**
     * Builds the address, learning and price lists with linear layouts and keeps each adapter in a
     * field so showOrderData can refill them later.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_address).linear().adapter(MyOrderAddressAdapter().apply {
            mAddressAdapter = this
            addChildClickViewIds(R.id.btn_modify_address)
            // Only the modify-address child view is handled, and only once an order is loaded.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btn_modify_address && orderData != null) {
                    ARouter.getInstance()
                            .build("/my/EditOrderAddressActivity")
                            .withString("order_id", orderData!!.getOrderid())
                            .navigation(getMActivity())
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_learn_list).linear().adapter(ShopBuyListAdapter().apply {
            mShopBuyAdapter = this
        })
        requireView().findViewById<RecyclerView>(R.id.rv_flow_list).linear().adapter(MyOrderDetailFlowAdapter().apply {
            mFlowAdapter = this
        })
    }

    /**
     * Stores the order first so setOrderInfo and every click handler see it, then fills the
     * address list, the header and the price list, and finally the list of linked content.
     */
    override fun showOrderData(data: OrderDetailData) {
        data?.apply {
            orderData = this
            mAddressAdapter?.setList(getAddress())
            mAddressAdapter?.setShowChangeButton(this.isShowAddressEdit())
            setOrderInfo(this)
            // The whole price block is skipped when getPrice_list is null, so the flow list keeps
            // whatever it showed before.
            this.getPrice_list()?.let {
                val tempFlowList = ArrayList<PriceListData>()
                tempFlowList.addAll(it)
                // A summary entry is built from the order's own fields and placed at index 0 ahead
                // of the server's price entries. Example: quantity 2, price 9.9, fee 0 and
                // coupon_less 5 give the lines x2, 9.9, 0 and -5; a group rule or activity coupon
                // adds a line only when non-empty.
                val priceTitle = arrayListOf("购买数量：x${getGoods_quantity()}", "商品价格：${getGoods_price()}", "商品运费：${getFee()}")
                if (checkNotEmpty(getGrounp_rule_str())) {
                    priceTitle.add("团购优惠：${getGrounp_rule_str()}")
                }
                if (checkNotEmpty(getCoupon_less())) {
                    priceTitle.add("优惠券：-${getCoupon_less()}")
                }
                if (checkNotEmpty(getCoupon())) {
                    priceTitle.add("活动优惠：${getCoupon()}")
                }
                // Only a deduction that parses to more than zero adds a line, so "0" or "0.00"
                // adds none.
                if (checkNullOrEmptyReturn0(getDeduction_price()).toFloat() > 0) {
                    priceTitle.add("订单抵扣：-${getDeduction_price()}")
                }
                tempFlowList.add(0, PriceListData(getOrder_amount(), priceTitle))
                // After the insert the list has at least one entry; the split line is shown only
                // when the server sent one or more price entries of its own (size above 1).
                if (tempFlowList.size > 1) {
                    visible(requireView().findViewById<View>(R.id.view_split_line))
                } else {
                    gone(requireView().findViewById<View>(R.id.view_split_line))
                }
                setOrderFlowList(tempFlowList)
            }
            // A null jump list leaves the section as it was; an empty one hides it; otherwise the
            // tip shows only for status 2 and the adapter gets the items plus whether to show its
            // go-to-study button.
            getJump_list()?.let {
                if (it.size == 0) {
                    gone(requireView().findViewById(R.id.ll_jump_list_con))
                } else {
                    visible(requireView().findViewById(R.id.ll_jump_list_con))
                    if (getCurrentOrderStatus() == 2) {
                        visible(requireView().findViewById<TextView>(R.id.tv_jump_list_tips))
                    } else {
                        gone(requireView().findViewById(R.id.tv_jump_list_tips))
                    }
                    mShopBuyAdapter?.setList(it)
                    mShopBuyAdapter?.setShowGoToButton(this.isShowGoStudyBtn())
                }
            }
        }

    }

    /**
     * Posts the plain string "REFRESH_MY_ORDER" so subscribers elsewhere can reload their order
     * lists, then closes this screen.
     */
    override fun showDeleteOrderSuccess() {
        ToastUtils.showShort("删除订单成功")
        EventBus.getDefault().post("REFRESH_MY_ORDER")
        finishActivity()
    }

    /**
     * Hands the checked order to the base class's payment flow; the outcome returns through
     * onPayResult.
     */
    @Throws(JSONException::class)
    override fun startPayMent(order: OrderDetailData) {
        startPay(order)
    }

    /**
     * Handles the presenter's offline check for the "start again" action. Offline goods with a
     * classify type trigger a toast, a jump through an in-app event URL to that type's shop list,
     * a posted string asking any picture-in-picture window to close, and then the home page;
     * without a type only a toast is shown.
     */
    override fun onCheckGoodsOfflineResult(offline: Boolean) {
        orderData?.apply {
            if (offline) {
                if (checkNotEmpty(getClassify_type())) {
                    ToastUtils.showShort("原商品已下架，快来看看以下相似商品吧~")    //切换到主页
                    val jumpUrl =
                            "lorlezo://Event?event_code=jump_shop_list&app_type=${getClassify_type()}"
                    ADJumpUtils.jumpActivityNew(jumpUrl, "1", getMActivity())
                    //关闭小窗
                    EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                    ARouter.getInstance()
                            .build("/app/HomePageActivity")
                            .navigation(getMActivity())
                } else {
                    ToastUtils.showShort("商品已下架")
                }
            } else {
                //查看商品详情
                if ("1" == (is_qtt ?: "0") && checkNotEmpty(getQtt_url())) {
                    ARouterUtils.gotoQuantitonH5(getMActivity(),getQtt_url() ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType() ?: "", getGoods_id(), "0")
                } else {
                    ARouter.getInstance()
                            .build("/find/ShopDetailActivity")
                            .withString("goods_id", getGoods_id())
                            .withString("is_shop", "0")
                            .navigation(getMActivity())
                }

            }
        }
    }

    private fun setOrderFlowList(flowList: List<PriceListData>) {
        mFlowAdapter?.setList(flowList)
    }

    /**
     * The same views are reused on every refresh, so this first resets shared parts to their
     * defaults (pay button text, price title, price, timer, success icon, hidden group button),
     * then lets the status branch change only what differs, then fills the fields common to all
     * statuses.
     */
    private fun setOrderInfo(orderDetailData: OrderDetailData) {
        visible(requireView().findViewById(R.id.iv_success))
        visible(requireView().findViewById(R.id.tv_need_pay_price_title))
        visible(requireView().findViewById(R.id.tv_need_pay_price))
        gone(requireView().findViewById(R.id.tv_state_group))
        visible(requireView().findViewById(R.id.ll_bottom_layout))
        requireView().findViewById<RoundButton>(R.id.btn_start_pay).text = "去支付"
        requireView().findViewById<TextView>(R.id.tv_need_pay_price_title).text =
                "需付款："
        visible(requireView().findViewById(R.id.tv_need_pay_price))
        visible(requireView().findViewById(R.id.tv_timer))
        gone(requireView().findViewById(R.id.btn_jump_group))
        // Only is_qtt_new "4" shows the two order description blocks.
        if (orderDetailData.is_qtt_new() == "4") {
            visible(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des))
            visible(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des_expend))
        } else {
            gone(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des))
            gone(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des_expend))
        }
        // o_status "0" hides the order history link; every other value shows it.
        if (orderDetailData.getO_status() == "0") {
            gone(requireView().findViewById<TextView>(R.id.tv_bottom_order_history))
        } else {
            visible(requireView().findViewById<TextView>(R.id.tv_bottom_order_history))
        }
        // Status mapping used here and by the click handlers: 2 and 3 await payment, 0 and 7 are
        // invalid or refunded, 1 and 5 are paid, 4 is paid and awaiting the group, 6 is paid with
        // the group failed. Any other value keeps only the defaults set above.
        when (orderDetailData.getCurrentOrderStatus()) {
            2, 3 -> {//等待支付
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
                        .setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.red_ed6b67_night else R.color.red_ed6b67))
                requireView().findViewById<TextView>(R.id.titleName).text =
                        "等待支付"
                requireView().findViewById<TextView>(R.id.tv_need_pay_price).text =
                        FormatUtils.formatPrice(orderDetailData.getOrder_amount())
                gone(requireView().findViewById(R.id.ll_simple_con))
                visible(requireView().findViewById(R.id.ll_expand_con))
                mFlowAdapter?.showPriceTitleNeed()
                requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text =
                        "删除订单"
                gone(requireView().findViewById(R.id.btn_bottom_2))
                visible(requireView().findViewById(R.id.rl_title_con_2))
                gone(requireView().findViewById(R.id.rl_title_con_1))
                // pay_down_time is read as seconds; null is treated as "0", and text that is not
                // an Int (including values beyond the Int range) falls to 0. Example: "900" gives
                // leftTime 900000 ms, a 15-minute countdown.
                val left =
                        try {
                            Integer.parseInt(orderDetailData.getPay_down_time() ?: "0")
                                    .toLong()
                        } catch (e: Exception) {
                            0L
                        }
                leftTime = 1000 * left
                // Restarts the countdown with default arguments, so the timer text uses the plain
                // remaining-time form.
                startTimer()
            }
            0, 7 -> {//已失效或已退款
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
                        .setContentScrimColor(ColorUtils.getColor(R.color.color_999999))

                // o_status "3" marks a refund; a refunded status-7 order additionally shows the
                // group refund message, and any other o_status shows the invalid-order title.
                requireView().findViewById<TextView>(R.id.tv_order_state_1).text =
                        if (orderDetailData.getO_status() == "3") "订单已退款" else "订单已失效"
                if (orderDetailData.getO_status() == "3") {
                    //已退款
                    if (orderDetailData.getCurrentOrderStatus() == 7) {
                        requireView().findViewById<TextView>(R.id.titleName)
                                .text = "未成团，系统已自动为您全额退款。"
                        requireView().findViewById<TextView>(R.id.tv_order_state_des_1)
                                .text = "未成团，系统已自动为您全额退款。"
                        visible(requireView().findViewById(R.id.tv_order_state_des_1))
                    } else {
                        requireView().findViewById<TextView>(R.id.titleName)
                                .text = "订单已退款"
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.titleName).text =
                            "订单已失效"

                }
                gone(requireView().findViewById(R.id.iv_success))
                requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text =
                        "删除订单"
                // pay_status "5" hides the start-again button; otherwise it is shown with its
                // start-again label.
                if ("5" == orderDetailData.getPay_status()) {
                    gone(requireView().findViewById(R.id.btn_bottom_2))
                } else {
                    visible(requireView().findViewById(R.id.btn_bottom_2))
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_2).text =
                            "重新发起"
                }
                requireView().findViewById<RelativeLayout>(R.id.rl_title_con_1).background =
                        resources.getDrawable(R.drawable.bg_header_invalid_order)
                visible(requireView().findViewById(R.id.rl_title_con_1))
                gone(requireView().findViewById(R.id.rl_title_con_2))
            }
            1, 5 -> {//已付款
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
                        .setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.blue_3982f7_night else R.color.blue_3982f7))
                requireView().findViewById<TextView>(R.id.titleName).text =
                        "已付款"
                // With no address there is nothing to track, so the logistics button is hidden.
                if (orderDetailData.getAddress() == null || orderDetailData.getAddress()
                                .isEmpty()
                ) {
                    gone(requireView().findViewById(R.id.btn_bottom_1))
                } else {
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text =
                            "查看物流"
                }
                // The label reads "0" as not yet reviewed; any other value shows the reviewed
                // label.
                if (orderDetailData.is_evaluate() == "0") {//未评价
                    visible(requireView().findViewById(R.id.btn_bottom_2))
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_2).text =
                            "晒单评价"
                } else {//已评价
                    visible(requireView().findViewById(R.id.btn_bottom_2))
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_2).text =
                            "已评价"
                }
                visible(requireView().findViewById(R.id.rl_title_con_1))
                gone(requireView().findViewById(R.id.rl_title_con_2))
                if (orderDetailData.isGroupOrder()) {
                    visible(requireView().findViewById<RoundButton>(R.id.btn_jump_group))
                }
                // The upgrade text depends on the target's is_qtt_new: "2" and "3" each name their
                // own product, and any other value names the third one.
                if (orderDetailData.isCanLevel()) {
                    if (orderDetailData.getIscanbuygoods_is_qtt_new() == "2") {
                        requireView().findViewById<TextView>(R.id.tv_level_name)
                                .text =
                                "可补差价升级至【全课通】"
                    } else if (orderDetailData.getIscanbuygoods_is_qtt_new() == "3") {
                        requireView().findViewById<TextView>(R.id.tv_level_name)
                                .text =
                                "可补差价升级至【题课通】"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_level_name)
                                .text =
                                "可补差价升级至【全题通】"
                    }
                    visible(requireView().findViewById(R.id.xll_level))
                }
            }
            // Paid, waiting for the group: the price title shows the group rule and how many
            // members are still missing (diff_num, "0" when null), the pay button becomes an
            // outlined white button for the group view, the invite button appears and the bottom
            // bar is hidden.
            4 -> {//已付款，等待成团
                visible(requireView().findViewById(R.id.tv_need_pay_price_title))
                gone(requireView().findViewById(R.id.tv_need_pay_price))
                gone(requireView().findViewById(R.id.tv_timer))
                requireView().findViewById<TextView>(R.id.tv_need_pay_price_title)
                        .text =
                        "拼团规则：邀好友参团，人满生效，人不满自动退款。\n当前还差${orderDetailData.getDiff_num() ?: "0"}位好友参团"
                requireView().findViewById<RoundButton>(R.id.btn_start_pay)
                        .setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                requireView().findViewById<RoundButton>(R.id.btn_start_pay)
                        .setBtnSolidColor(resources.getColor(R.color.transparent))
                requireView().findViewById<RoundButton>(R.id.btn_start_pay)
                        .setStrokeWidthAndColor(2, SkinManager.get().getColor(R.color.white_ffffff))
                requireView().findViewById<RoundButton>(R.id.btn_start_pay).text =
                        "查看我的团"
                visible(requireView().findViewById(R.id.btn_invite_friend))
                gone(requireView().findViewById(R.id.ll_bottom_layout))
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
                        .setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.red_ed6b67_night else R.color.red_ed6b67))
                requireView().findViewById<TextView>(R.id.titleName).text =
                        "已付款，等待成团"
                SkinManager.get()
                        .setViewBackground(
                                requireView().findViewById(R.id.iv_order_state_2),
                                R.drawable.ic_fail_1
                        )
                requireView().findViewById<TextView>(R.id.tv_order_state_2).text =
                        "已付款，等待成团"
                gone(requireView().findViewById(R.id.ll_simple_con))
                visible(requireView().findViewById(R.id.ll_expand_con))
                mFlowAdapter?.showPriceTitleNeed()
                gone(requireView().findViewById(R.id.btn_bottom_2))
                visible(requireView().findViewById(R.id.rl_title_con_2))
                gone(requireView().findViewById(R.id.rl_title_con_1))
            }
            // Group failed: the price title gets 22 dp side margins, applied by setting the layout
            // params back on the view. The reset at the top of this method does not touch these
            // margins, so they remain if a later refresh moves the order to another status.
            6 -> {
                //已付款，未成团
                visible(requireView().findViewById(R.id.tv_need_pay_price_title))
                (requireView().findViewById<TextView>(R.id.tv_need_pay_price_title).layoutParams as LinearLayout.LayoutParams).apply {
                    marginStart = SizeUtils.dp2px(22f)
                    marginEnd = SizeUtils.dp2px(22f)
                }
                    .apply {
                        requireView().findViewById<TextView>(R.id.tv_need_pay_price_title)
                                .layoutParams = this
                    }
                requireView().findViewById<TextView>(R.id.tv_need_pay_price_title)
                        .text =
                        "参团人数不足，未成团，系统正在为您自动退款，具体到账时间以您使用的支付平台为准。"
                gone(requireView().findViewById(R.id.tv_need_pay_price))
                gone(requireView().findViewById(R.id.tv_timer))
                requireView().findViewById<RoundButton>(R.id.btn_start_pay).text =
                        "查看我的团"
                SkinManager.get()
                        .setTextViewColor(
                                requireView().findViewById<RoundButton>(R.id.btn_start_pay),
                                R.color.red_FC6554
                        )
                gone(requireView().findViewById(R.id.ll_bottom_layout))
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
                        .setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.red_ed6b67_night else R.color.red_ed6b67))
                requireView().findViewById<TextView>(R.id.titleName).text =
                        "已付款，未成团"
                SkinManager.get()
                        .setViewBackground(
                                requireView().findViewById(R.id.iv_order_state_2),
                                R.drawable.ic_fail_1
                        )
                requireView().findViewById<TextView>(R.id.tv_order_state_2).text =
                        "已付款，未成团"

                requireView().findViewById<TextView>(R.id.tv_need_pay_price).text =
                        FormatUtils.formatPrice(orderDetailData.getOrder_amount())
                gone(requireView().findViewById(R.id.ll_simple_con))
                visible(requireView().findViewById(R.id.ll_expand_con))
                mFlowAdapter?.showPriceTitleNeed()
                requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text =
                        "删除订单"
                gone(requireView().findViewById(R.id.btn_bottom_2))
                visible(requireView().findViewById(R.id.rl_title_con_2))
                gone(requireView().findViewById(R.id.rl_title_con_1))
            }
        }
        // Common fields are filled for every status, including the product image, title and
        // properties.
        GlideApp.with(getMActivity())
                .load(orderDetailData.getThumb_img())
                .into(requireView().findViewById<RoundedImageView>(R.id.iv_icon))
        requireView().findViewById<TextView>(R.id.tv_title).text =
                orderDetailData.getGoods_name()
        requireView().findViewById<TextView>(R.id.tv_des).text =
                orderDetailData.getGoods_property()
        // With SpanUtils the foreground color applies to the last appended segment, so only the
        // trailing copy hint is colored; the same span is shown in both the simple and the
        // expanded layout.
        val numberBuilder = SpanUtils()
                .append("订单编号：  ")
                .append(orderDetailData.getOrderid())
                .append("   复制")
                .setForegroundColor(ColorUtils.getColor(R.color.color_3982f7))
                .create()
        requireView().findViewById<TextView>(R.id.tv_order_number).text = numberBuilder
        requireView().findViewById<TextView>(R.id.tv_order_number_expand).text = numberBuilder
        requireView().findViewById<TextView>(R.id.tv_order_price_title).text =
                "实付款"
        requireView().findViewById<TextView>(R.id.tv_order_price).text =
                FormatUtils.formatPrice(orderDetailData.getOrder_amount())
        // Validity is shown in both the expanded block and its top variant.
        requireView().findViewById<TextView>(R.id.tv_out_time_expand).text =
                "有效期：${orderDetailData.getValid_time()}"
        requireView().findViewById<TextView>(R.id.tv_out_time_expand_top).text =
                "有效期：${orderDetailData.getValid_time()}"
        requireView().findViewById<TextView>(R.id.tv_pay_time_expand).text =
                "支付时间：${emptyWithDefault(orderDetailData.getUtime_str(), "")}"
        // Payment type codes "2", "3", "4" and "10" map to fixed labels; any other value leaves
        // the label empty after the prefix.
        requireView().findViewById<TextView>(R.id.tv_pay_type_expand).text =
                "支付方式：" + when (orderDetailData.getPay_type()) {
                    "2" -> "支付宝"
                    "3" -> "银联"
                    "4" -> "微信"
                    "10" -> "兑换"
                    else -> ""
                }
        // Reads orderData rather than the parameter; showOrderData sets orderData to this same
        // object before calling here, so both give the same result.
        if (orderData?.getAgreement() != null && "1" == orderData?.getAgreement()?.getAgreement()) {
            visible(requireView().findViewById<TextView>(R.id.tv_see_agreement))
        }
        // Group orders show the group tag and change the jump list tip to say the content opens
        // once the group forms.
        if (orderDetailData.isGroupOrder()) {
            visible(requireView().findViewById<RoundButton>(R.id.tv_state_group))
            requireView().findViewById<TextView>(R.id.tv_jump_list_tips).text =
                    "成团后即可学习以下内容"
        }
    }

    /**
     * Called by the payment base class. On success it opens the pay-success page (only when an
     * order is loaded), posts "pay_sucess" and closes.
     */
    override fun onPayResult(
            payMode: Int,
            success: Boolean,
            errorMsg: String,
            goodsType: Int,
            bean: OrderSynBean?
    ) {
        if (success) {
            orderData?.let {
                ARouterUtils.goToPaySuccessActivity(
                        getMActivity(),
                        it.getGoods_id(),
                        "0",
                        it.getOrderid()
                )
            }
            EventBus.getDefault().post("pay_sucess")
            finishActivity()
        } else {
            // On failure with a loaded order, it opens the waiting-payment page with the order id,
            // amount, countdown, pay type and comment labels as JSON ("[]" when null); the market
            // id is passed only for group orders. The error toasts are shown only when no order is
            // loaded.
            if (orderData != null) {
                val groupOrder = orderData?.isGroupOrder() ?: false
                ARouterUtils.goToWaitPay(
                        getMActivity(),
                        orderData?.getOrderid(),
                        orderData?.getOrder_amount(),
                        orderData?.getPay_down_time(),
                        orderData?.getPay_type(),
                        Gson().toJson(orderData?.getComment_label() ?: ArrayList<String>()),
                        groupOrder, if (groupOrder) {
                    orderData?.getMarket_id()
                } else {
                    ""
                }, "", ""
                )
            } else if (payMode == PAY_MODE_WEIXIN) {
                ToastUtils.showShort("微信支付：$errorMsg")
            } else if (payMode == PAY_MODE_ALIPAY) {
                ToastUtils.showShort("支付宝支付：$errorMsg")
            }
        }

    }

    /**
     * When another screen reports a new order id, the fragment stores it in its arguments (if it
     * has any) and reloads; the reload happens even without an arguments bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(event: EventMessage) {
        if (event.type == EventMessageCode.ORDER_DETAILS_ID_CHANGE) {
            arguments?.putString("order_id", event.msg)
            postEventResume()
        }
    }

    /**
     * Both string events reload the order; "pay_sucess" is also what this fragment posts itself in
     * onPayResult.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "REFRESH_ORDER_DETAIL" -> {
                postEventResume()
            }
            "pay_sucess" -> {
                postEventResume()
            }
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * For an unpaid order (status 2 or 3) a retention dialog shows the remaining pay time from
     * leftTime, and the screen closes only when the callback gets false; every other case,
     * including no order loaded, closes at once.
     */
    fun onBackPressed() {
        if (orderData != null) {
            orderData?.apply {
                if (getCurrentOrderStatus() == 2 || getCurrentOrderStatus() == 3) {
                    DialogHelper.showOrderOutDialog(
                            getMActivity(),
                            getOrderid(),
                            getComment_label() ?: ArrayList(),
                            "再想想",
                            TimeUtil.getLongElapseTimeForShow3(leftTime)
                    ) {
                        if (!it) {
                            finishActivity()
                        }
                    }
                } else {
                    finishActivity()
                }

            }
        } else {
            finishActivity()
        }

    }

    /**
     * Each resume-style event reloads the order, which ends in a new showOrderData call.
     */
    override fun onEventResume() {
        mPresenter.refresh()
    }


    /**
     * Ticks every 100 ms, created on the io scheduler and observed on the main thread, and counts
     * leftTime down in 100 ms steps. Example: leftTime 250 shows 150, then 50, then on the third
     * tick stops and hides the timer, so any value of 100 or less ends on the next tick.
     */
    fun startTimer(
            isGroup: Boolean = false,
            groupLeftCount: String = "",
    ) {
        timerD?.dispose()
        timerD = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (leftTime > 100) {
                                leftTime -= 100
                                setTimeText(true, isGroup, groupLeftCount)
                            } else {
                                timerD?.dispose()
                                setTimeText(false, isGroup, groupLeftCount)
                            }

                        },
                        { t ->
                            t.printStackTrace()
                        }
                )
        // The subscription is also given to addDispose, so the base class can dispose it along
        // with its other subscriptions.
        timerD?.let { addDispose(it) }
    }

    /**
     * When show is true the timer view is made visible with either the remaining-time text or, for
     * groups, the time left plus how many friends are still needed; when false its text is cleared
     * and the view is hidden.
     */
    private fun setTimeText(
            show: Boolean,
            isGroup: Boolean,
            groupLeftCount: String,
    ) {
        if (show) {
            visible(requireView().findViewById(R.id.tv_timer))
            val time = TimeUtil.getLongElapseTimeForShow4(leftTime)
            requireView().findViewById<TextView>(R.id.tv_timer).text =
                    if (!isGroup) {
                        "剩余: $time"
                    } else {
                        "还需在 $time 内邀请 $groupLeftCount 位好友参团"
                    }
        } else {
            requireView().findViewById<TextView>(R.id.tv_timer).text = ""
            gone(requireView().findViewById(R.id.tv_timer))
        }
    }

    /**
     * Shares the presenter's title, description, image and link through ShareUtils, with a short
     * toast for success, failure or cancel; getMActivity must be an AppCompatActivity for the cast
     * to succeed.
     */
    override fun shareWxData(title: String, des: String, img: String, url: String) {
        ShareUtils.shareWeiXin(
                getMActivity() as AppCompatActivity,
                title,
                des,
                img,
                url,
                object : ShareUtils.ShareListener {
                    override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
                        ToastUtils.showShort("分享成功")
                    }

                    override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
                        ToastUtils.showShort("分享失败")
                    }

                    override fun onCancel(type: ShareUtils.SHARE_TYPE) {
                        ToastUtils.showShort("分享取消")
                    }
                }
        )

    }
}
