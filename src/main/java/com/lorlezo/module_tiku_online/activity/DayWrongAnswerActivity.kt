/*
 * Hosts a new DayWrongAnswerFragment, with initFragment narrowing its return type. A fixed default
 * title is set after the base onCreate.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.DayWrongAnswerFragment

/**
 * 今日错题
 */
class DayWrongAnswerActivity : BaseFragmentActivity() {

    override fun initFragment(): DayWrongAnswerFragment {
        return DayWrongAnswerFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("今日错题")
    }
}
