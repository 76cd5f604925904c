/*
 * Hosts a new CutQuestionFragment and, after the base onCreate, sets a fixed default title. No
 * reference to the fragment is kept.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.CutQuestionFragment

/**
 * 已斩题目页面
 */
class CutQuestionActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的已斩题目")
    }

    override fun initFragment(): Fragment {
        return CutQuestionFragment()
    }

}
