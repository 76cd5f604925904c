/*
 * Hosts a RandomChaptersFragment in a BaseFragmentActivity, with the default layout hidden after
 * the base onCreate runs.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.random.RandomChaptersFragment

class RandomChaptersActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        // Builds a new instance on each call, and the activity keeps no reference to it.
        return RandomChaptersFragment()
    }
}
