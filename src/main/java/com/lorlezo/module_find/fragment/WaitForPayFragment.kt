/*
 * Shows an unpaid order with its price, a countdown of the time left to pay and a pay-type picker.
 * initView reads the order fields from the arguments, and initData shows the price, binds the
 * picker and starts the countdown from leftTime. The buy button asks the presenter to check that
 * the order is still active with the chosen pay type. startPayMent records the returned order and
 * goods ids and hands them to the base class's startPay. The result comes back in onPayResult,
 * which navigates away or shows a toast. onBackPressed must be forwarded by the host activity.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.WaitForPayContract
import com.lorlezo.module_find.presenter.WaitForPayPresenter
import kotlinx.android.synthetic.main.fragment_wait_for_pay.*

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class WaitForPayFragment : BasePaymentFragment<String, WaitForPayContract.View, WaitForPayContract.Preseneter>(), WaitForPayContract.View {
    override fun getPresenter(): IPresenter<WaitForPayContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_wait_for_pay
    }

    override fun initData() {
        val price = arguments?.getString("price") ?: "0"
        showPrice(price)
        // The picker starts on the pay type read in initView, and each user choice overwrites
        // selectPayType.
        ptl_pay.init(selectPayType) {
            selectPayType = it
        }
        startTimer()
    }

    override fun showPrice(price: String) {
        // A price that already contains "¥" is kept as is; otherwise it is parsed and shown with
        // one decimal, e.g. "12.345" becomes "¥12.3" and the default "0" becomes "¥0.0".
        tv_money.text = FormatUtils.formatPrice(if (price.contains("¥")) price else "¥${String.format("%.1f", price.toFloat())}")
    }

    override fun initView() {
        super.initView()
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        orderId = arguments?.getString("order_id") ?: "0"
        selectPayType = arguments?.getString("pay_type") ?: "4"
        isGroup = arguments?.getBoolean("is_group") ?: false
        // down_time is in seconds and is kept in milliseconds for the 100 ms ticks, e.g. "90"
        // gives 90000.
        leftTime = (arguments?.getString("down_time") ?: "0").toLong() * 1000
        arguments?.getString("label")?.apply {
            // label holds a JSON string array, which is later passed to the leave-order dialog.
            commentLabel = Gson().fromJson<List<String>>(this, object : TypeToken<ArrayList<String>>() {}.type)
        }
        confirm_order_buy_now.clickWithTrigger {
            // Once the selection differs from the original pay_type, the flag stays true even if
            // the user switches back.
            if (!isPayTypeChange && selectPayType != (arguments?.getString("pay_type") ?: "4")) {
                isPayTypeChange = true
            }
            mPresenter.checkOrderActive(orderId, selectPayType, isGroup, arguments?.getString("market_id"), appId,
                appType, isPayTypeChange)
        }
    }

    var leftTime = 0L
    var timerD: Disposable? = null

    /**
     * The activity is finished only when the dialog reports false; otherwise the user stays on the
     * payment page.
     */
    fun onBackPressed() {
        DialogHelper.showOrderOutDialog(getMActivity(), orderId, commentLabel) {
            if (!it) {
                finishActivity()
            }
        }
    }

    var mPresenter = WaitForPayPresenter()
    var selectPayType = "4"
    private var isGroup = false
    private var isPayTypeChange = false
    private var appId = ""
    private var appType = ""

    var commentLabel: List<String> = ArrayList()
    /**
     * On success an event is posted and the user goes either to the group detail page (using
     * group_activity_id from bean) or to the pay-success page, then the activity closes. On
     * failure a toast appears only for the WeChat and Alipay modes; other modes fail silently.
     */
    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int, bean: OrderSynBean?) {
        if (success) {
            EventBus.getDefault().post("pay_sucess")
            if (isGroup) {
                ARouterUtils.goToDetailsOfTheGroup(
                    getMActivity(),
                    current_goods_id,
                    bean?.group_activity_id,
                    appId,
                    appType
                )
            } else {
                ARouterUtils.goToPaySuccessActivity(getMActivity(), current_goods_id, "0", orderId)
            }
            finishActivity()
        } else {
            if (payMode == PAY_MODE_WEIXIN) {
                ToastUtils.showShort("微信支付：" + errorMsg)
            } else if (payMode == PAY_MODE_ALIPAY) {
                ToastUtils.showShort("支付宝支付：" + errorMsg)
            }
        }
    }

    @Throws(JSONException::class)
    override fun startPayMent(order: AddOrderData) {
        orderId = order.orderid
        // current_goods_id is inherited state that onPayResult later uses for navigation.
        current_goods_id = order.goods_id
        startPay(order)
    }


    private fun startTimer() {
        // Any earlier countdown is disposed first so two tickers never decrement leftTime
        // together.
        timerD?.dispose()
        // Each 100 ms tick on the main thread subtracts 100 while more than 100 remains. E.g. 250
        // shows 150, then 50, and the third tick stops the timer and hides the text. Registering
        // with addDispose also ties the subscription to the fragment's disposables.
        addDispose(Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (leftTime > 100) {
                        leftTime -= 100
                        setTimeText(true)
                    } else {
                        timerD?.dispose()
                        setTimeText(false)
                    }
                }, {
                    it.printStackTrace()
                }).apply {
                    // The handle is stored before the first tick, which arrives 100 ms later, so
                    // the tick that stops the countdown can dispose it.
                    timerD = this
                })
    }

    /**
     * 设置倒计时
     */
    private fun setTimeText(show: Boolean) {
        if (show) {
            tv_time.visible()
            tv_time.text = "剩余: " + TimeUtil.getLongElapseTimeForShow4(leftTime)
        } else {
            tv_time.setText("")
            tv_time.gone()
        }
    }

    companion object {
        /**
         * The keys written here must match those read back in initView and initData.
         */
        fun getInstance(
            orderId: String?,
            price: String?,
            downTime: String?,
            payType: String?,
            label: String?,
            isGroup: Boolean,
            market_id: String?,
            appId: String?,
            appType: String?
        ): WaitForPayFragment {
            val mInstance = WaitForPayFragment()
            mInstance.arguments = Bundle().apply {
                putString("order_id", orderId)
                putString("price", price)
                putString("down_time", downTime)
                putString("pay_type", payType)
                putString("label", label)
                putBoolean("is_group", isGroup)
                putString("market_id", market_id)
                putString("app_id", appId)
                putString("app_type", appType)
            }
            return mInstance
        }
    }
}
