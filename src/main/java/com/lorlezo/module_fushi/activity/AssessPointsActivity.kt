/*
 * Hosts AssessPointsFragment in the base fragment activity and hides the base's default layout
 * before returning the fragment.
 */
package com.lorlezo.module_fushi.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.AssessPointsFragment

/**
 * 考后估分列表
 */
class AssessPointsActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        //隐藏默认布局
        setHideDefaultayout()
        return AssessPointsFragment()
    }

}
