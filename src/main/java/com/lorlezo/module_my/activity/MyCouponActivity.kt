/*
 * Shows MyCouponFragment titled 我的优惠券 (my coupons) and adds a right-hand title icon whose lambda
 * opens the coupon rules page through the ARouter web view route.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_my.R
import com.lorlezo.module_my.fragment.MyCouponFragment

class MyCouponActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return MyCouponFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的优惠券")
        // The icon is sized WRAP_CONTENT in both directions; the lambda passes the title 优惠券规则说明
        // and a URL whose brightness query follows night mode, e.g. day mode gives BASE_URL +
        // /pay/coupon/explanation?brightness=day and night mode ends in brightness=night;
        // navigation uses this activity as context.
        setRightIconSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.drawable.comment_title_righe_img) {
            ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_title", "优惠券规则说明")
                    .withString("web_view_url", if (!NightModeUtil.isNightMode()) {
                        "${WebConstants.BASE_URL}/pay/coupon/explanation?brightness=day"
                    } else {
                        "${WebConstants.BASE_URL}/pay/coupon/explanation?brightness=night"
                    })
                    .navigation(this)
        }
    }
}
