/*
 * Hosts a new ExamCardFragment and, after the base onCreate, sets the fixed default title for the
 * answer card.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.ExamCardFragment

/**
 * 考试题卡
 */
class ExamCardActivity : BaseFragmentActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setDefaultTitle("答题卡")

	}

	override fun initFragment(): Fragment {
		return ExamCardFragment()
	}
}
