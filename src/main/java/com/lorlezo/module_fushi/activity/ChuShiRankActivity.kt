/*
 * Hosts ChuShiRankFragment in the base fragment activity and hides the base's default layout in
 * onCreate, after the base setup has run.
 */
package com.lorlezo.module_fushi.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiRankFragment

/**
 * 排行
 */
class ChuShiRankActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return ChuShiRankFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
