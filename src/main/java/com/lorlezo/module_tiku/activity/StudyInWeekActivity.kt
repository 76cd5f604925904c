/*
 * Hosts one StudyInWeekFragment and calls setHideDefaultayout once the base onCreate has run.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.StudyInWeekFragment

class StudyInWeekActivity : BaseFragmentActivity() {
    /**
     * Created with the activity, so initFragment returns this same instance on every call.
     */
    var fragment = StudyInWeekFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return fragment
    }
}
