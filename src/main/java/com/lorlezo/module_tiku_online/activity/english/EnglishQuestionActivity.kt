/*
 * Hosts the English question fragment on a skinned, full-screen window and records study time.
 * Resume starts a DaKaHelper timer. Pause records the time using the app id and type from the
 * launch intent and the stored sheet tab key. Back presses go only to the fragment.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.english.EnglishQuestionFragment
import com.wind.me.xskinloader.SkinManager

class EnglishQuestionActivity : BaseFragmentActivity() {
    /**
     * The lazy delegate means initFragment and onBackPressed both use the same fragment instance.
     */
    private val mFragment by lazy { EnglishQuestionFragment() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // The background is set through SkinManager on the decor view, so the bg_english_sheet
        // drawable sits behind the whole window.
        SkinManager.get()
            .setViewBackground(window.decorView, R.drawable.bg_english_sheet)
        StatusBarUtil.hideStatusBar(this)
    }
    override fun initFragment(): Fragment {
        return mFragment
    }
    override fun onResume() {
        super.onResume()
        DaKaHelper.recordUserStartStudyTime()
    }

    override fun onPause() {
        super.onPause()
        // Both intent extras go through detailAppType, which also accepts a missing extra because
        // getStringExtra can return null.
        DaKaHelper.recordUserStudyTime(
            intent.getStringExtra("app_id").detailAppType(),
            intent.getStringExtra("app_type").detailAppType(),
            SpMMKVUtil.getCurrentSheetTakKey()
        )
    }
    override fun onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on the fragment.
        mFragment.onBackPressed()
    }
}
