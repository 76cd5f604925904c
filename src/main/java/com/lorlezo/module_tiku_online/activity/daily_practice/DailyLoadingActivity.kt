/*
 * Shows the daily-practice loading screen and keeps a reference to the DailyLoadingFragment it
 * hands out. Nothing in this class reads that reference yet.
 */
package com.lorlezo.module_tiku_online.activity.daily_practice

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.daily_practice.DailyLoadingFragment

class DailyLoadingActivity : BaseFragmentActivity() {

    /**
     * Stays null until initFragment runs, and is then set to the fragment that was returned.
     */
    private var mFragment: DailyLoadingFragment? = null

    override fun initFragment(): Fragment {
        return DailyLoadingFragment().apply {
            // The qualified this is needed because inside apply a bare this refers to the new
            // fragment.
            this@DailyLoadingActivity.mFragment = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
