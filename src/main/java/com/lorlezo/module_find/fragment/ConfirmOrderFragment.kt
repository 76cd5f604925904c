package com.lorlezo.module_find.fragment

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ConfirmOrderContract
import com.lorlezo.module_find.presenter.ConfirmOrderPresenter
import kotlinx.android.synthetic.main.fragment_confirm_order.*
import org.greenrobot.eventbus.EventBus

/**
 * 确认订单: the picked item of a goods (from its buy sheet), the address when it is shipped, the
 * delivery fee and a coupon, the pay type; submitting places the order and starts paying it.
 * An order that is not paid is left waiting on the "awaiting payment" page.
 */
class ConfirmOrderFragment : BasePaymentFragment<String, ConfirmOrderContract.View, ConfirmOrderContract.Preseneter>(),
        ConfirmOrderContract.View {

    private val mPresenter = ConfirmOrderPresenter()
    private var goods: GoodsDetailData? = null
    private var item: GoodsOneItemData? = null
    private var items = arrayListOf<GoodsOneItemData>()
    private var buyNum = 1
    private var isGroup = false
    private var groupActivityId = ""
    private var address: AddressData? = null
    private var deliveryPrice = 0.0
    private var coupon: CouponItemBean? = null
    private var payType = "4"
    private var downTime = 0L

    override fun getPresenter(): IPresenter<ConfirmOrderContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_confirm_order

    override fun initView() {
        super.initView()
        arguments?.run {
            goods = getSerializable("shop_select_goods_info") as? GoodsDetailData
            @Suppress("UNCHECKED_CAST")
            items = (getSerializable("shop_select_one_list") as? ArrayList<GoodsOneItemData>) ?: arrayListOf()
            buyNum = getInt("shop_buy_num", 1)
            isGroup = getBoolean("is_from_group", false)
            groupActivityId = getString("group_activity_id") ?: ""
            tv_confirm_goods_spec.text = getString("shop_select_goods_str") ?: ""
            GlideApp.with(this@ConfirmOrderFragment).load(getString("good_order_img")).apply(GlideHelp.defaultOptions()).into(iv_confirm_goods)
        }
        item = items.firstOrNull()
        tv_confirm_goods_name.text = goods?.goods_name
        tv_confirm_goods_price.text = FormatUtils.formatPrice("¥${unitPrice()}")
        tv_confirm_num.text = "x$buyNum"
        if (item?.is_address != "1") ll_confirm_address.visibility = android.view.View.GONE
        ll_confirm_address.clickWithTrigger {
            ARouter.getInstance().build("/find/AddressManagerActivity").navigation(mActivity, 1001)
        }
        tv_confirm_coupon.clickWithTrigger { mPresenter.getCouponUnList(amount(), goods?.goods_id ?: "") }
        ptl_confirm_pay.init(payType) { payType = it }
        rb_confirm_submit.clickWithTrigger {
            mPresenter.addOrder(goods, address?.addr_id ?: "", "$deliveryPrice", "$buyNum", total(), "", "0", "", "0", "",
                    listOfNotNull(address), coupon?.id ?: "", "", "", groupActivityId, groupActivityId,
                    arguments?.getString("good_order_img") ?: "", item?.property_id ?: "")
        }
        showTotal()
        mPresenter.getCouponList(amount(), goods?.goods_id ?: "", isGroup)
    }

    private fun unitPrice(): String = (if (isGroup) item?.group_price else item?.price) ?: "0"

    private fun amount(): String = "%.2f".format((unitPrice().toDoubleOrNull() ?: 0.0) * buyNum)

    private fun total(): String {
        val less = coupon?.less?.toDoubleOrNull() ?: 0.0
        return "%.2f".format(maxOf(0.0, amount().toDouble() + deliveryPrice - less))
    }

    private fun showTotal() {
        tv_confirm_total.text = FormatUtils.formatPrice("¥${total()}")
    }

    override fun addressIsOk(): Boolean = item?.is_address != "1" || address != null

    override fun getPayType(): String = payType

    override fun calculateTotalDeliveryPrice(price: String) {
        deliveryPrice = price.toDoubleOrNull() ?: 0.0
        tv_confirm_delivery.text = "运费：¥$price"
        showTotal()
    }

    override fun calculateTotalDeliveryPrice(price: String, first_weight: String, additional_price: String) {
        calculateTotalDeliveryPrice(price)
    }

    override fun showCouponList(list: List<CouponItemBean>) {
        tv_confirm_coupon.text = if (list.isEmpty()) "暂无可用优惠券" else "${list.size}张可用优惠券"
    }

    override fun showCouponPop(useList: List<CouponItemBean>, unUseList: List<CouponItemBean>) {
        if (useList.isEmpty()) return
        AlertDialog.Builder(mActivity).setTitle("选择优惠券")
                .setItems(useList.map { it.title ?: "" }.toTypedArray()) { _, which ->
                    coupon = useList[which]
                    tv_confirm_coupon.text = coupon?.title
                    showTotal()
                }.show()
    }

    override fun setAddressInfo(addressInfo: AddressData, isAddNew: Boolean) {
        address = addressInfo
        tv_confirm_address_name.text = "${addressInfo.addr_name}  ${addressInfo.addr_mobile}"
        tv_confirm_address_detail.text = addressInfo.addr_province + addressInfo.addr_city + addressInfo.addr_region + addressInfo.addr_detail
        if (item?.is_delivery_price == "1") mPresenter.getDeliveryPrice(goods?.goods_id ?: "", listOf(addressInfo), items)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the address list answers with result code 2
        val picked = data?.getSerializableExtra("select_Address_info") as? AddressData
        if (requestCode == 1001 && resultCode == 2 && picked != null) setAddressInfo(picked, false)
    }

    override fun startPayMent(addOrderData: AddOrderData) {
        // seconds left to pay, for the waiting page's countdown
        downTime = ((addOrderData.end_time?.toLongOrNull() ?: 0) - (addOrderData.server_time?.toLongOrNull() ?: 0)).coerceAtLeast(0)
        startPay(addOrderData)
    }

    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int, bean: OrderSynBean?) {
        if (success) {
            EventBus.getDefault().post("pay_sucess")
            if (isGroup) {
                ARouterUtils.goToDetailsOfTheGroup(getMActivity(), current_goods_id, bean?.group_activity_id, mPresenter.appId, mPresenter.appType)
            } else {
                ARouterUtils.goToPaySuccessActivity(getMActivity(), current_goods_id, "0", orderId)
            }
        } else {
            // not paid: the placed order waits on its own page
            ARouter.getInstance().build("/find/WaitForPayActivity")
                    .withString("order_id", orderId)
                    .withString("price", total())
                    .withString("down_time", "$downTime")
                    .withString("pay_type", payType)
                    .withString("label", GsonUtils.toJson(goods?.label_set ?: listOf<String>()))
                    .withBoolean("is_group", isGroup)
                    .withString("market_id", groupActivityId)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity)
        }
        finishActivity()
    }

    fun onBackPressed() {
        mActivity.setResult(Activity.RESULT_CANCELED)
        finishActivity()
    }
}
