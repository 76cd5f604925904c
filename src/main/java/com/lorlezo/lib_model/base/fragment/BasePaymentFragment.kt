/*
 * Runs in-app payment for fragments through Alipay or WeChat. Each startPay overload stores the
 * order state in fields and picks a channel from pay_type ("2" or "4"). It builds that channel's
 * payload from the rsa_sign JSON and passes it to startPayByMode. Alipay runs PayTask off the main
 * thread and reads its status string; WeChat sends a locally signed PayReq, and the outcome comes
 * back later as a PayEvent in onEvent. A confirmed success in either channel goes through
 * checkOrderStatus, which syncs the order with the server before calling the subclass's
 * onPayResult. The isCurrentPay flag is shared by all these paths: startPay sets it, and each
 * branch that reports an outcome clears it.
 */
package com.lorlezo.lib_model.base.fragment

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.PayEvent
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.PayResult
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.Util
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Subclasses pass their model, view and presenter types through to BasePresenterFragment and must
 * implement onPayResult. That method is where the outcomes raised by startPayByMode,
 * checkOrderStatus and onEvent arrive.
 */
abstract class BasePaymentFragment<M : Any, V : IView, P : IPresenter<V>> : BasePresenterFragment<M,V,P>() {

    /**
     * Created lazily by wechatPayIsOk with the WX_KEY app id. startPayByMode reaches it only
     * through safe calls, so a WeChat request goes out only after wechatPayIsOk has run, which
     * each WeChat branch of startPay does first.
     */
    private var wxApi : IWXAPI? = null

    /**
     * 银联支付渠道
     * */
    private val UNION_MODE = "00"
    /**
     * 微信支付方式
     * */
    val PAY_MODE_WEIXIN = 0
    /**
     * 支付宝支付方式
     * */
    val PAY_MODE_ALIPAY = 2
    /**
     * 默认商品类型
     * */
    val GOODS_TYPE_DEFAULT = 0
    /**
     * 听课商品类型
     * */
    val GOODS_TYPE_COURSE = 1
    /**
     * 当前正在支付的商品类型
     * */
    var goodsType = GOODS_TYPE_DEFAULT

    /**
     * 当前正在支付的链接id
     * */
    var current_goods_id: String = ""

    /**
     * 当前订单ID
     * */
    var orderId = ""
    /**
     * 当前订单的app_id
     * */
    var payAppId = ""
    /**
     * 当前订单的app_type
     * */
    var payAppType = ""
    /**
     * 是否是当前Fragment请求的支付，防止所有的fragment收到结果
     * */
    var isCurrentPay = false

    var isQuantitong = false


    /**
     * 开始支付
     * params:addOrderData 添加订单接口中的返回
     * */
    fun startPay(addOrderData: AddOrderData) {
        //开始请求支付
        isCurrentPay = true
        //保存订单id
        orderId = addOrderData.orderid
        // These three fields are the keys checkOrderStatus later sends to getOrderSyn, so they
        // must hold this order's values before any channel reports success.
        payAppId = addOrderData.app_id
        payAppType = addOrderData.app_type
        //保存商品类型
        if (addOrderData.courseType == "1") {
            // Any courseType other than exactly "1", including an empty string, falls back to
            // GOODS_TYPE_DEFAULT; the value is handed back unchanged in every onPayResult call.
            goodsType = GOODS_TYPE_COURSE
        } else {
            goodsType = GOODS_TYPE_DEFAULT
        }
        //保存链接id
        current_goods_id = addOrderData.goods_id
        //根据接口返回的结果中的支付方式进行支付
        when (addOrderData.pay_type) {
            "2" -> {
                //支付宝
                val sign = JSONObject(addOrderData.rsa_sign.toString())
                        .optString("sign")
                // rsa_sign is parsed as a JSON object, and its "sign" string is the whole order
                // info later passed to PayTask. A missing key yields an empty string from
                // optString; malformed JSON throws JSONException out of startPay.
                LogUtils.d("paylog", this, "BasePaymentFragment.startPay", "支付宝", sign)
                startPayByMode(PAY_MODE_ALIPAY, sign, null, null)
            }
            "4" -> {
                //微信
                if (wechatPayIsOk()) {
                    val sign = PayReq()
                    // In this overload the WeChat fields sit directly in rsa_sign, whereas the
                    // other overloads read them from a JSON string nested under its "sign" key.
                    val jSonResult = JSONObject(addOrderData.rsa_sign.toString())
                    // The TreeMap keeps keys in sorted order, which fixes the order getSingeTwo
                    // concatenates them in. The lowercase keys are the names that get signed,
                    // while PayReq receives the same values through its own fields.
                    val map = TreeMap<String, String>()
                    map["appid"] = jSonResult.optString("appId")
                    map["partnerid"] = jSonResult.optString("partnerId")
                    map["prepayid"] = jSonResult.optString("prepayId")
                    map["package"] = jSonResult.optString("package")
                    map["noncestr"] = jSonResult.optString("nonceStr")
                    map["timestamp"] = jSonResult.optString("timeStamp")

                    sign.appId = jSonResult.optString("appId")
                    sign.partnerId = jSonResult.optString("partnerId")
                    sign.prepayId = jSonResult.optString("prepayId")
                    sign.packageValue = jSonResult.optString("package")
                    sign.nonceStr = jSonResult.optString("nonceStr")
                    sign.timeStamp = jSonResult.optString("timeStamp")
                    // The request signature is computed here from the six fields plus the
                    // WX_SECRET key, not read from the server response.
                    sign.sign = getSingeTwo(map)
                    startPayByMode(PAY_MODE_WEIXIN, null, null, sign)
                } else {
                    // No request was sent on this path, so the failure is reported at once and the
                    // flag is cleared.
                    if (isCurrentPay) {
                        onPayResult(PAY_MODE_WEIXIN, false, "不支持微信支付", goodsType)
                        isCurrentPay = false
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 开始支付
     * params:addOrderData 订单数据
     * */
    fun startPay(addOrderData: OrderData) {
        //开始请求支付
        isCurrentPay = true
        //保存商品类型
        if (addOrderData.courseType == "1") {
            // This overload does not touch orderId, payAppId or payAppType, so a later
            // checkOrderStatus uses whatever values those fields already hold.
            goodsType = GOODS_TYPE_COURSE
        } else {
            goodsType = GOODS_TYPE_DEFAULT
        }
        //保存链接id
        current_goods_id = addOrderData.goods_id
        //根据接口返回的结果中的支付方式进行支付
        when (addOrderData.pay_type) {
            "2" -> {
                //支付宝
                val sign = JSONObject(addOrderData.rsa_sign.toString())
                        .optString("sign")
                LogUtils.d("paylog", this, "BasePaymentFragment.startPay", "支付宝", sign)
                startPayByMode(PAY_MODE_ALIPAY, sign, null, null)
            }
            "4" -> {
                //微信
                if (wechatPayIsOk()) {
                    val sign = PayReq()
                    // Here rsa_sign wraps the WeChat fields as a JSON string under "sign", so it
                    // is parsed twice. If "sign" is absent, optString gives an empty string and
                    // JSONObject("") throws JSONException.
                    val result = JSONObject(addOrderData.rsa_sign.toString())
                            .optString("sign")
                    val jSonResult = JSONObject(result)
                    val map = TreeMap<String, String>()
                    map["appid"] = jSonResult.optString("appId")
                    map["partnerid"] = jSonResult.optString("partnerId")
                    map["prepayid"] = jSonResult.optString("prepayId")
                    map["package"] = jSonResult.optString("package")
                    map["noncestr"] = jSonResult.optString("nonceStr")
                    map["timestamp"] = jSonResult.optString("timeStamp")

                    sign.appId = jSonResult.optString("appId")
                    sign.partnerId = jSonResult.optString("partnerId")
                    sign.prepayId = jSonResult.optString("prepayId")
                    sign.packageValue = jSonResult.optString("package")
                    sign.nonceStr = jSonResult.optString("nonceStr")
                    sign.timeStamp = jSonResult.optString("timeStamp")
                    sign.sign = getSingeTwo(map)
                    startPayByMode(PAY_MODE_WEIXIN, null, null, sign)
                } else {
                    if (isCurrentPay) {
                        onPayResult(PAY_MODE_WEIXIN, false, "不支持微信支付", goodsType)
                        isCurrentPay = false
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * 开始支付
     * params:addOrderData 订单详情数据
     * */
    fun startPay(addOrderData: OrderDetailData) {
        //开始请求支付
        isCurrentPay = true
        //保存订单id
        orderId = addOrderData.orderid
        // app_id passes through detailAppId before being stored; the AddOrderData overload stores
        // it as received.
        payAppId = addOrderData.app_id.detailAppId()
        payAppType = addOrderData.app_type
        //保存商品类型
        if (addOrderData.courseType == "1") {
            goodsType = GOODS_TYPE_COURSE
        } else {
            goodsType = GOODS_TYPE_DEFAULT
        }
        //根据接口返回的结果中的支付方式进行支付
        when (addOrderData.pay_type) {
            "2" -> {
                //支付宝
                val sign = JSONObject(addOrderData.rsa_sign.toString())
                    .optString("sign")
                LogUtils.d("paylog", this, "BasePaymentFragment.startPay", "支付宝", sign)
                startPayByMode(PAY_MODE_ALIPAY, sign, null, null)
            }
            "4" -> {
                //微信
                if (wechatPayIsOk()) {
                    val sign = PayReq()
                    val result = JSONObject(addOrderData.rsa_sign.toString())
                        .optString("sign")
                    val jSonResult = JSONObject(result)
                    val map = TreeMap<String, String>()
                    map["appid"] = jSonResult.optString("appId")
                    map["partnerid"] = jSonResult.optString("partnerId")
                    map["prepayid"] = jSonResult.optString("prepayId")
                    map["package"] = jSonResult.optString("package")
                    map["noncestr"] = jSonResult.optString("nonceStr")
                    map["timestamp"] = jSonResult.optString("timeStamp")

                    sign.appId = jSonResult.optString("appId")
                    sign.partnerId = jSonResult.optString("partnerId")
                    sign.prepayId = jSonResult.optString("prepayId")
                    sign.packageValue = jSonResult.optString("package")
                    sign.nonceStr = jSonResult.optString("nonceStr")
                    sign.timeStamp = jSonResult.optString("timeStamp")
                    sign.sign = getSingeTwo(map)
                    startPayByMode(PAY_MODE_WEIXIN, null, null, sign)
                } else {
                    if (isCurrentPay) {
                        onPayResult(PAY_MODE_WEIXIN, false, "不支持微信支付", goodsType)
                        isCurrentPay = false
                    }
                }
            }
            "60"->{//苹果支付订单
                // Type "60" orders only show a toast: no onPayResult call is made and isCurrentPay
                // stays true. Any pay_type other than "2", "4" or "60" does nothing.
                ToastUtils.showShort("该订单为苹果支付订单，请使用下单时使用的苹果设备付款哦~")
            }
        }
    }

    /**
     * 开始支付
     * params:pay_type 支付方式，rsa_sign 签名信息，courseType 商品类型
     * */
    fun startPay(
            pay_type : String,
            rsa_sign : String,
            courseType : String) {
        //开始请求支付
        isCurrentPay = true
        //保存商品类型
        if (courseType == "1") {
            // Like the OrderData overload, this one leaves orderId, payAppId and payAppType
            // unchanged, so a later order sync uses the values last stored there.
            goodsType = GOODS_TYPE_COURSE
        } else {
            goodsType = GOODS_TYPE_DEFAULT
        }
        //根据接口返回的结果中的支付方式进行支付
        when (pay_type) {
            "2" -> {
                //支付宝
                val sign = JSONObject(rsa_sign)
                    .optString("sign")
                LogUtils.d("paylog", this, "BasePaymentFragment.startPay", "支付宝", sign)
                startPayByMode(PAY_MODE_ALIPAY, sign, null, null)
            }
            "4" -> {
                //微信
                if (wechatPayIsOk()) {
                    val sign = PayReq()
                    // Same two-level parse as the OrderDetailData overload: the outer JSON's
                    // "sign" string holds the WeChat fields.
                    val result = JSONObject(rsa_sign).optString("sign")
                    val jSonResult = JSONObject(result)
                    val map = TreeMap<String, String>()
                    map["appid"] = jSonResult.optString("appId")
                    map["partnerid"] = jSonResult.optString("partnerId")
                    map["prepayid"] = jSonResult.optString("prepayId")
                    map["package"] = jSonResult.optString("package")
                    map["noncestr"] = jSonResult.optString("nonceStr")
                    map["timestamp"] = jSonResult.optString("timeStamp")

                    sign.appId = jSonResult.optString("appId")
                    sign.partnerId = jSonResult.optString("partnerId")
                    sign.prepayId = jSonResult.optString("prepayId")
                    sign.packageValue = jSonResult.optString("package")
                    sign.nonceStr = jSonResult.optString("nonceStr")
                    sign.timeStamp = jSonResult.optString("timeStamp")
                    sign.sign = getSingeTwo(map)
                    startPayByMode(PAY_MODE_WEIXIN, null, null, sign)
                } else {
                    if (isCurrentPay) {
                        onPayResult(PAY_MODE_WEIXIN, false, "不支持微信支付", goodsType)
                        isCurrentPay = false
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * 开始支付
     * params:payMode 支付方式，payInfo 第三方支付的支付信息
     * */
    private fun startPayByMode(payMode: Int,
                               payInfo: String?,
                               upSign : String?,
                               request: PayReq?) {
        isCurrentPay = true
        if (payMode == PAY_MODE_WEIXIN) {
            // A null request is the only WeChat parameter check, and it is reported as a failure
            // immediately.
            if (null == request) {
                onPayResult(PAY_MODE_WEIXIN, false, "参数异常，请检查", goodsType)
                isCurrentPay = false
            } else {
                // registerApp is called with the WX_KEY id before every sendReq. The payment
                // outcome is not returned here; it arrives later as a PayEvent handled by onEvent.
                val appId = Util.getAppKey(mActivity, Util.APPKEYTYPE.WX_KEY)
                wxApi?.registerApp(appId)
                wxApi?.sendReq(request)
            }
        } else if (payMode == PAY_MODE_ALIPAY) {
            if (payInfo.checkEmpty()) {
                if (isCurrentPay) {
                    onPayResult(PAY_MODE_ALIPAY, false, "参数异常，请检查", goodsType)
                    isCurrentPay = false
                }
            } else {
                // PayTask.pay blocks until the Alipay flow finishes, so it runs inside map on the
                // io scheduler, and its result string is handled on the main thread.
                // Observable.just(0) only serves to start the chain.
                val behaviorSubscribe = Observable.just(0).map {
                    LogUtils.d("paylog", this, "BasePaymentFragment.startPay", "map线程")
                    val payTask = PayTask(mActivity)
                    return@map payTask.pay(payInfo, true)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ it ->
                            LogUtils.d("paylog", this, "BasePaymentFragment.startPay", "subscribe线程")
                            // When checkNotEmpty is false for the result string, no onPayResult
                            // call is made and isCurrentPay stays true.
                            if (it.checkNotEmpty()) {
                                val payResult = PayResult(it)
                                val resultStatus = payResult.getResultStatus()
                                // "9000" is not reported as success directly: it triggers
                                // checkOrderStatus so the order is synced first. "8000" is
                                // reported as unsuccessful with a pending message, and any other
                                // status reports "支付失败".
                                if ("9000" == resultStatus) {
                                    if (isCurrentPay) {
                                        checkOrderStatus(PAY_MODE_ALIPAY, goodsType)
                                        isCurrentPay = false
                                    }
                                } else {
                                    if ("8000" == resultStatus) {
                                        if (isCurrentPay) {
                                            onPayResult(PAY_MODE_ALIPAY, false, "支付结果确认中", goodsType)
                                            isCurrentPay = false
                                        }
                                    } else {
                                        if (isCurrentPay) {
                                            onPayResult(PAY_MODE_ALIPAY, false, "支付失败", goodsType)
                                            isCurrentPay = false
                                        }
                                    }
                                }
                            }
                        }) {
                            // Errors thrown by PayTask or the mapping step arrive here and are
                            // reported as a failure with a retry message.
                            if (isCurrentPay) {
                                onPayResult(PAY_MODE_ALIPAY, false, "支付失败，请重试", goodsType)
                                isCurrentPay = false
                            }
                        }
                addDispose(behaviorSubscribe)
            }
        }
    }

    /**
     * 支付完成之后的回调
     * params:payMode 支付方式   success：是否成功  errorMsg:支付错误信息 goodsType： 支付的商品的类型
     * */
    abstract fun onPayResult(payMode : Int, success : Boolean, errorMsg : String, goodsType : Int, bean : OrderSynBean? = null)

    /**
     * 检查订单状态
     * params:payMode 支付方式
     * */
    private fun checkOrderStatus(payMode: Int, goodsType: Int) {
        // Syncs the order using orderId, payAppId and payAppType. On success it passes the
        // returned OrderSynBean to onPayResult; a server error turns the payment into a reported
        // failure. It does not check isCurrentPay itself, so callers clear the flag right after
        // calling it.
        val behaviorSubscribe = AllModelSingleton.iiKuLineModel.getOrderSyn(order_id = orderId,app_id = payAppId,app_type = payAppType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPayResult(payMode, true, "支付成功", goodsType,it)
                }) {
                    onPayResult(payMode, false, "支付失败", goodsType)
                }
        addDispose(behaviorSubscribe)

    }

    /**
     * 微信支付二次签名
     * */
    private fun getSingeTwo(map: TreeMap<String, String>): String {
        // With the keys sorted, the string reads
        // appid=A&noncestr=N&package=P&partnerid=Q&prepayid=R&timestamp=T&key=S, where S is the
        // WX_SECRET key. Its MD5 is uppercased and returned. Empty values are still included as
        // "name=" pairs.
        val sb = StringBuilder()
        var key: String
        for (s in map.keys) {
            key = s
            LogUtils.d("--->key :$key--->value: " + map[key])
            sb.append("$key=" + map[key])
            sb.append("&")
        }
        //末尾拼接签名密钥
        sb.append("key=" + Util.getAppKey(BaseApplication.instance!!.applicationContext, Util.APPKEYTYPE.WX_SECRET))
        val md5sign = Md5Util.getStringMD5(sb.toString())
        return md5sign.toUpperCase()
    }

    /**
     * 判断微信是否可以支付
     * 返回值代表是否可以支付
     * */
    fun wechatPayIsOk(): Boolean {
        // This check also initializes wxApi, so it must run before startPayByMode sends a WeChat
        // request.
        if (null == wxApi) {
            val appId = Util.getAppKey(mActivity, Util.APPKEYTYPE.WX_KEY)
            wxApi = WXAPIFactory.createWXAPI(mActivity, appId)
        }
        // Only an explicit false from isWXAppInstalled blocks payment. The toast is shown here,
        // and the caller then reports the failure through onPayResult.
        if (wxApi?.isWXAppInstalled == false) {
            ToastUtils.showShort("请先安装微信客户端!")
            return false
        } else {
            return true
        }
    }

    /**
     * EventBus delivers each PayEvent to every registered subscriber, so every payment fragment
     * receives it. The isCurrentPay guard makes only the fragment that started the payment react,
     * and only WeChat events are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payEvent: PayEvent) {
        if (payEvent.payMode == PAY_MODE_WEIXIN) {
            // A result other than 0, 1 or 2 matches no branch and leaves isCurrentPay true.
            when(payEvent.result){
                0->{
                    //成功：同步订单状态
                    if (isCurrentPay) {
                        // As with Alipay, a success from the WeChat client is confirmed through
                        // the server order sync before onPayResult reports it.
                        checkOrderStatus(PAY_MODE_WEIXIN, goodsType)
                        isCurrentPay = false
                    }
                }
                1->{
                    //取消
                    if (isCurrentPay) {
                        // Cancel and failure both report success = false with the event's message,
                        // so a subclass can tell them apart only by that text.
                        onPayResult(PAY_MODE_WEIXIN, false, payEvent.msg, goodsType)
                        isCurrentPay = false
                    }
                }
                2->{
                    //失败
                    if (isCurrentPay) {
                        onPayResult(PAY_MODE_WEIXIN, false, payEvent.msg, goodsType)
                        isCurrentPay = false
                    }
                }
            }
        }
    }

}
