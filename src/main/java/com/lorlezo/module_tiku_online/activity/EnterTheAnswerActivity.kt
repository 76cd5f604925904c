/*
 * Hosts an EnterTheAnswerFragment under a fixed title and keeps it so that back presses go to it.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.EnterTheAnswerFragment

class EnterTheAnswerActivity : BaseFragmentActivity() {

	private var mFragment: EnterTheAnswerFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setDefaultTitle("录入答案")
	}

	override fun initFragment(): Fragment {
		mFragment = EnterTheAnswerFragment()
		return mFragment!!
	}

	/**
	 * super.onBackPressed is never called here, so leaving depends entirely on backPressed; before
	 * initFragment runs, back does nothing.
	 */
	override fun onBackPressed() {
		mFragment?.backPressed()
	}
}
