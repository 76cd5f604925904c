/*
 * Hosts a card fragment full screen: it hides the status bar and the default title layout, and
 * each initFragment call creates a new MMTOneCardFragment.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTOneCardFragment

class MMTOneCardActivity : BaseFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(mActivity, false)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return MMTOneCardFragment()
    }
}
