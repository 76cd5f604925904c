/*
 * Hosts AboutFragment in the shared fragment-activity shell and sets the page title. initFragment
 * builds a new fragment on each call.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AboutFragment

class AboutActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return AboutFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("了解示例公司")
    }
}
