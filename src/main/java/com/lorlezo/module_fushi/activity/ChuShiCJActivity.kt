/*
 * Hosts ChuShiCJFragment in the base fragment activity and sets an empty default title after the
 * base onCreate has run, so the bar starts blank.
 */
package com.lorlezo.module_fushi.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiCJFragment

class ChuShiCJActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("")
    }

    override fun initFragment(): Fragment {
        return ChuShiCJFragment()
    }

}
