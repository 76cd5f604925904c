/*
 * Hosts the exchange-center fragment with an empty string as title. initFragment returns the
 * instance held in the field.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.ConvertCenterFragment

class ConvertCenterActivity : BaseFragmentActivity() {
    var fragment = ConvertCenterFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("")
    }

    override fun initFragment(): Fragment {
        return fragment
    }
}
