/*
 * Hosts a TiKuOnlineYearIntroFragment in a BaseFragmentActivity, with the default layout hidden
 * after the base onCreate runs.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.year.TiKuOnlineYearIntroFragment

class TiKuOnlineYearIntroActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        // A new instance on each call, and the activity keeps no reference to it.
        return TiKuOnlineYearIntroFragment()
    }
}
