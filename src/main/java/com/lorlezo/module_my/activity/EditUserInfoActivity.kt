/*
 * Hosts the profile editor and sets the same title again after every Back press.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.EditUserInfoFragment

class EditUserInfoActivity : BaseFragmentActivity() {
    private var fragment: EditUserInfoFragment = EditUserInfoFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("编辑资料")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so if Back only popped a fragment, the title returns to 编辑资料 whatever
        // that fragment had set.
        setDefaultTitle("编辑资料")

    }

}
