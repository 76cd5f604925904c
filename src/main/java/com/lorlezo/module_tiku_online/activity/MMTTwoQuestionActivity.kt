/*
 * Hosts one MMTTwoQuestionFragment full screen with the status bar hidden, and times each visible
 * period. onResume calls DaKaHelper.recordUserStartStudyTime and onPause calls
 * DaKaHelper.recordUserStudyTime, but both run only while SpMMKVUtil holds a non-empty sheet key.
 * Back presses go to the fragment.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTTwoQuestionFragment

class MMTTwoQuestionActivity : BaseFragmentActivity() {

    /**
     * Lazy, so initFragment and onBackPressed work on the same fragment instance.
     */
    private val mFragment: MMTTwoQuestionFragment by lazy {
        MMTTwoQuestionFragment()
    }

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(mActivity, false)
        setHideDefaultayout()
    }

    override fun onResume() {
        super.onResume()
        // This check matches the one in onPause, so with an empty key neither DaKaHelper call is
        // made.
        if (SpMMKVUtil.getCurrentSheetTakKey().isNotEmpty()) {
            //开始计录时间
            DaKaHelper.recordUserStartStudyTime()
        }
    }

    override fun onPause() {
        super.onPause()
        if (SpMMKVUtil.getCurrentSheetTakKey().isNotEmpty()) {
            //记录学习时间
            val appId = intent.getStringExtra("app_id").detailAppId()
            val appType = intent.getStringExtra("app_type").detailAppType()
            DaKaHelper.recordUserStudyTime(appId, appType,
                    SpMMKVUtil.getCurrentSheetTakKey())
        }
    }

    /**
     * super is not called, so this activity does not finish here; the fragment decides what back
     * does.
     */
    override fun onBackPressed() {
        mFragment.onBackPressed()
    }

}
