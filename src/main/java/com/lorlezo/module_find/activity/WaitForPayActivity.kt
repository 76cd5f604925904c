/*
 * Hosts WaitForPayFragment, built from the launching intent's order and payment extras, and gives
 * the fragment control of the back key.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.R
import com.lorlezo.module_find.fragment.WaitForPayFragment

class WaitForPayActivity : BaseFragmentActivity() {


    /**
     * This stays null until initFragment runs. Until then the null-safe call in onBackPressed does
     * nothing.
     */
    var f: WaitForPayFragment? = null

    override fun initFragment(): Fragment {

        // Any string extra missing from the intent arrives as null, and is_group defaults to
        // false.
        f = WaitForPayFragment.getInstance(orderId = intent.getStringExtra("order_id"), price = intent.getStringExtra("price"), downTime = intent.getStringExtra("down_time"), payType = intent.getStringExtra("pay_type"), label = intent.getStringExtra("label"), isGroup = intent.getBooleanExtra("is_group",false), market_id = intent.getStringExtra("market_id"),appId = intent.getStringExtra("app_id"),appType = intent.getStringExtra("app_type"))
        return f!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(getString(R.string.wait_for_pay))
    }

    override fun onBackPressed() {
        // super is not called, so closing on back is left to the fragment.
        f?.onBackPressed()
    }
}
