/*
 * Hosts the question fragment full screen and sends back presses to it. Study time is bracketed by
 * the visible period: onResume marks a start, and onPause records the time against the app id, the
 * app type and the current sheet key. Both steps happen only when that key is non-empty.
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
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTOneQuestionFragment

class MMTOneQuestionActivity : BaseFragmentActivity(){
    /**
     * Lazy, so initFragment and onBackPressed share one instance.
     */
    private val mFragment:MMTOneQuestionFragment by lazy {
        MMTOneQuestionFragment()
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
        if(SpMMKVUtil.getCurrentSheetTakKey().isNotEmpty()){
            DaKaHelper.recordUserStartStudyTime()
        }
    }

    override fun onPause() {
        super.onPause()
        // The key is read again here, so if it was cleared while the screen was visible, no time
        // is recorded even though a start was marked.
        if(SpMMKVUtil.getCurrentSheetTakKey().isNotEmpty()){
            DaKaHelper.recordUserStudyTime(intent.getStringExtra("app_id").detailAppId(), intent.getStringExtra("app_type").detailAppType(),
                SpMMKVUtil.getCurrentSheetTakKey())
        }
    }
    override fun onBackPressed() {
        mFragment.onBackPressed()
    }
}
