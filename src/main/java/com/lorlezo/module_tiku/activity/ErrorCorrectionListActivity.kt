/*
 * Hosts a fresh ErrorCorrectionListFragment and calls setHideDefaultayout once the base onCreate
 * has run.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.ErrorCorrectionListFragment

class ErrorCorrectionListActivity : BaseFragmentActivity() {

    /**
     * Returns the concrete fragment type, which an override may declare as a narrower return.
     */
    override fun initFragment(): ErrorCorrectionListFragment {
        return ErrorCorrectionListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
