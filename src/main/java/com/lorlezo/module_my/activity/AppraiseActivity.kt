/*
 * Hosts a newly created review fragment under the 晒单评价 title, using the shared fragment-activity
 * shell.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AppraiseFragment

class AppraiseActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("晒单评价")
    }

    override fun initFragment(): Fragment {
        return AppraiseFragment()
    }
}
