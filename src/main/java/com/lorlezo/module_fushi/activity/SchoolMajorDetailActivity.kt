/*
 * Hosts NewSchoolMajorDetailFragment in the base fragment activity and keeps the title and layout
 * the base class supplies.
 */
package com.lorlezo.module_fushi.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.NewSchoolMajorDetailFragment

/**
 * 考研初试院校专业课
 */
class SchoolMajorDetailActivity : BaseFragmentActivity() {


    override fun initFragment(): Fragment {
        return NewSchoolMajorDetailFragment()
    }
}
