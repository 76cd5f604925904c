/*
 * Hosts one MokaoEndPageFragment, created with the activity, under the title 考试结果.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.mockao_exam.MokaoEndPageFragment

class MokaoEndPageActivity : BaseFragmentActivity() {
    /**
     * Made with the activity object, so every initFragment call returns this same instance.
     */
    var fragment = MokaoEndPageFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("考试结果")
    }

    override fun initFragment(): Fragment {
        return fragment
    }
}
