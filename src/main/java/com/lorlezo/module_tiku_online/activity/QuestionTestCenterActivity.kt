/*
 * Hosts a QuestionTestCenterFragment with the base default layout hidden, and sends every back
 * press to that fragment.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.test_center.QuestionTestCenterFragment

/**
 *
 *Describe:考试中心
 */

class QuestionTestCenterActivity : BaseFragmentActivity() {


    /**
     * Lazy, so initFragment and onBackPressed use the same fragment.
     */
    private val mFragment: QuestionTestCenterFragment by lazy {
        QuestionTestCenterFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the fragment alone decides what back does on
        // this screen.
        mFragment.onBackPressed()
    }
}
