/*
 * Shows AssessPointsQuestionFragment under a fixed title and puts a share icon in the title bar.
 * Tapping the icon builds a share panel through UnlockHelper from the title and url extras of the
 * launching intent.
 */
package com.lorlezo.module_fushi.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.fragment.AssessPointsQuestionFragment

/**
 *  考后估分
 */

class AssessPointsQuestionActivity : BaseFragmentActivity() {
    /**
     * The helper is created lazily, on first access inside the icon's click handler, so it is only
     * built when the user taps share.
     */
    private val unlockHelper by lazy { UnlockHelper(this) }

    override fun initFragment(): Fragment {
        return AssessPointsQuestionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("考后估分")
        setDefaultRightIcon(R.drawable.share_icon) {
            // If either extra is absent, the title falls back to the default and the url falls
            // back to an empty string, so the panel still opens.
            val title = intent?.getStringExtra("title") ?: "考后估分"
            val url = intent?.getStringExtra("url") ?: ""
            unlockHelper.setHideTitle("分享至")
                .shareQQAndWx("", title, "题目已更新，欢迎随时使用学海APP查看详情", "", url, "", false)
                .showUnlock()
        }
    }

}
