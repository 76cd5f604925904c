/*
 * Hosts the customer-center fragment from a field and calls setHideDefaultayout instead of setting
 * a title.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.customer.CustomCenterFragment

class CustomCenterActivity : BaseFragmentActivity() {
    /**
     * Reads the field below, which is set during construction, so this must not run from the
     * superclass constructor.
     */
    override fun initFragment(): Fragment = fragment
    var fragment = CustomCenterFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
