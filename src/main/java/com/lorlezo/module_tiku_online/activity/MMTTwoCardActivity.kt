/*
 * Hosts a new MMTTwoCardFragment full screen with the default layout hidden, and swaps in its own
 * animations when the screen closes.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTTwoCardFragment

class MMTTwoCardActivity : BaseFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(mActivity, false)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return MMTTwoCardFragment()
    }

    override fun finish() {
        super.finish()
        // Must come right after super.finish so that the two R.anim animations replace the default
        // closing transition.
        overridePendingTransition(R.anim.activity_anim_in_top,R.anim.activity_anim_out_bottom)
    }
}
