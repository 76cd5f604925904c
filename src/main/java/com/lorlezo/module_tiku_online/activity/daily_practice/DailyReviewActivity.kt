/*
 * Shows the daily-practice review screen and keeps a reference to the DailyReviewFragment it hands
 * out. Nothing in this class reads that reference yet.
 */
package com.lorlezo.module_tiku_online.activity.daily_practice

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.daily_practice.DailyReviewFragment

class DailyReviewActivity : BaseFragmentActivity() {

    private var mFragment: DailyReviewFragment? = null

    override fun initFragment(): Fragment {
        // The qualified this stores the new fragment on the activity, because a bare this inside
        // apply would mean the fragment.
        return DailyReviewFragment().apply {
            this@DailyReviewActivity.mFragment = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
