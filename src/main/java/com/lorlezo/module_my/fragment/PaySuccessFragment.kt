/*
 * Shows the screen after a payment: a title bar, a button to the order list, an optional list of
 * purchased shop attributes and an optional teacher QR code image. getInstance packs the goods,
 * shop and order ids into the arguments, and initView hands them to PaySuccessPresenter. The
 * presenter then fills the screen through showShopBuyAttribute, showQRCode or hideQRCode. A wide
 * image (big_img) takes precedence over the small code image (small_img), and it is resized to the
 * screen width on each configuration change.
 */
package com.lorlezo.module_my.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ShopBuyListAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.PaySuccessContract
import com.lorlezo.module_my.presenter.PaySuccessPresenter
import kotlinx.android.synthetic.main.fragment_pay_success.*

class PaySuccessFragment : BasePresenterFragment<String, PaySuccessContract.View, PaySuccessContract.Presenter>(), PaySuccessContract.View {
    private var mPresenter = PaySuccessPresenter()
    companion object {
        // Any id may be null; the key strings must match what the presenter reads out of the
        // Bundle.
        fun getInstance(goodId: String?, isShop: String?, orderId: String?): PaySuccessFragment {
            val fragment = PaySuccessFragment()
            val b = Bundle()
            b.putString("goods_id", goodId)
            b.putString("is_shop", isShop)
            b.putString("order_app_id", orderId)
            fragment.arguments = b
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<PaySuccessContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_pay_success
    }

    override fun initView() {
        // Passes the arguments to the presenter first, before the rest of the setup, so its
        // requests have the ids to use.
        mPresenter.setArguments(arguments)
        // The cast needs rl_title_bar to sit directly in a LinearLayout; the top margin moves the
        // bar below the status bar.
        val titleBarLayoutParams = rl_title_bar.layoutParams as LinearLayout.LayoutParams
        titleBarLayoutParams.topMargin = BarUtils.getStatusBarHeight()
        pay_success_go_to_order_detail.setOnClickListener {
            ARouter.getInstance().build("/my/MyOrderNewActivity").navigation(mActivity)
        }
        // showShopBuyAttribute casts this adapter back, so it must be set here before any data
        // arrives.
        rv_shop_list.linear().adapter = ShopBuyListAdapter()
        rl_back.clickWithTrigger {
            finishActivity()
        }
    }

    override fun showShopBuyAttribute(list: List<ItemShopPropertyBean>) {
        // An empty list hides the icon, the list and the tips together; the adapter still gets the
        // empty list below, which clears any old rows.
        if (list.isEmpty()){
            iv_use_icon.gone()
            rv_shop_list.gone()
            tv_jump_tips.gone()
        } else {
            iv_use_icon.visible()
            rv_shop_list.visible()
            tv_jump_tips.visible()
        }
        (rv_shop_list.adapter as ShopBuyListAdapter).setNewInstance(list)
    }

    override fun showQRCode(data: TeacherQRCodeData) {
        if (data != null){
            // big_img wins when both are present; when neither is non-empty, the views stay as
            // they were.
            if (checkNotEmpty(data.big_img)){
                ll_qrcode_con.visibility = View.GONE
                // Sizes the view before Glide loads the image, so the image fits the final bounds.
                setQRSize()
                iv_big_img.visibility = View.VISIBLE
                GlideApp.with(mActivity).load(data.big_img).apply(GlideHelp.defaultFixOptions()).into(iv_big_img)
            } else if (checkNotEmpty(data.small_img)){
                ll_qrcode_con.visibility = View.VISIBLE
                iv_big_img.visibility = View.GONE
                GlideApp.with(mActivity).load(data.small_img).apply(GlideHelp.defaultOptions()).into(teacher_code_img)
            }
        }
    }

    // Hides only the small-code container; iv_big_img keeps whatever visibility it had.
    override fun hideQRCode() {
        ll_qrcode_con.visibility = View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen width changes on rotation, so the banner size is worked out again.
        setQRSize()
    }


    private fun setQRSize() {
        var layoutParams = iv_big_img.layoutParams as LinearLayout.LayoutParams
        // Example: a width of 1080 px and dp2px(20f) = 60 px give a width of 1020 and a height of
        // 1020 * 4 / 10 = 408, since integer division drops any fraction.
        layoutParams.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(20f)
        layoutParams.height = layoutParams.width * 4 / 10
        iv_big_img.layoutParams = layoutParams
    }
}
