/*
 * Shows a ReviewPapersFragment under the default title 回顾试卷, set up from three string extras of
 * the launching intent.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.man_machine_test.ReviewPapersFragment

class ReviewPapersActivity : BaseFragmentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("回顾试卷")
    }

    override fun initFragment(): Fragment {
        // getStringExtra gives null for any missing key, and that null is passed straight to
        // getInstances.
        return ReviewPapersFragment.getInstances(intent.getStringExtra("app_id"),intent.getStringExtra("app_type"),intent.getStringExtra("tab_type"))
    }
}
