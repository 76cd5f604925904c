/*
 * Builds PaySuccessFragment from three intent string extras and calls setHideDefaultayout after
 * creation.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.PaySuccessFragment

class PaySuccessActivity : BaseFragmentActivity() {
    /**
     * This field is assigned only inside initFragment, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var f: PaySuccessFragment
    override fun initFragment(): Fragment {
        // getStringExtra yields null for any of goods_id, is_shop or order_app_id that the
        // launching intent left out.
        f = PaySuccessFragment.getInstance(intent.getStringExtra("goods_id"),
                intent.getStringExtra("is_shop"), intent.getStringExtra("order_app_id"))
        return f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }


}
