/*
 * Hosts a new CustomsClearanceTextbooksFragment and calls setHideDefaultayout right after the base
 * onCreate has run.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.CustomsClearanceTextbooksFragment

class CustomsClearanceTextbooksActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // A new instance is made on each call, and no reference to it is kept.
        return CustomsClearanceTextbooksFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
