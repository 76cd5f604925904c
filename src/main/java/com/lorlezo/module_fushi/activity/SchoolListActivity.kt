/*
 * Hosts SchoolListFragment in the base fragment activity and sets a fixed application title once
 * the base onCreate has run.
 */
package com.lorlezo.module_fushi.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.SchoolListFragment

/**
 * 考研初试院校专业课
 */
class SchoolListActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("初试报考")
    }

    override fun initFragment(): Fragment {
        return SchoolListFragment()
    }
}
