/*
 * Hosts one TestSheetDetailFragment with the default layout hidden and status bar light mode off,
 * letting the fragment decide whether back closes the screen.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TestSheetDetailFragment

class TestSheetDetailsActivity : BaseFragmentActivity() {


    private val mFragment = TestSheetDetailFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        BarUtils.setStatusBarLightMode(this, false)
    }


    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onBackPressed() {
        // Only a true result reaches the base handler; false keeps the activity open.
        if (mFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

}
