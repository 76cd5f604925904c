/*
 * Hosts a MockaoGroupFragment as the screen's content and hides the base activity's default layout
 * right after creation.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.sheet.MockaoGroupFragment

class MockaoGroupActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()

    }

    /**
     * A new fragment is built on each call.
     */
    override fun initFragment(): Fragment {
        return MockaoGroupFragment()
    }
}
