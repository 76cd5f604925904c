/*
 * Hosts a fresh ECReplyFragment under the title 回复详情, switching the status bar to light mode once
 * the base onCreate has run.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.ECReplyFragment

class ECReplyActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // A new instance is made per call, and no reference is kept.
        return ECReplyFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("回复详情")
    }

}
