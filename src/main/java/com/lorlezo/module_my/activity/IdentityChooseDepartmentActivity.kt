/*
 * Hosts a newly created department-picker fragment and sets the 选择科室 title again after every Back
 * press.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.identityauther.IdentityChooseDepartmentFragment

class IdentityChooseDepartmentActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return IdentityChooseDepartmentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("选择科室")
    }

    override fun onBackPressed() {
        // If Back only popped a child fragment, this restores the picker's title over whatever
        // that fragment set.
        super.onBackPressed()
        setDefaultTitle("选择科室")
    }
}
