/*
 * Shows AssessPointsScoreFragment titled for viewing results and adds a title-bar share icon that
 * builds a share panel from the intent's title and url extras.
 */
package com.lorlezo.module_fushi.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.fragment.AssessPointsScoreFragment

/**
 * 查看成绩页面
 */
class AssessPointsScoreActivity : BaseFragmentActivity() {

    private val unlockHelper by lazy { UnlockHelper(this) }
    override fun initFragment(): Fragment {
        // The title is set as a side effect of building the fragment, so it is applied whenever
        // the base class asks for the fragment.
        setDefaultTitle("查看成绩")
        return AssessPointsScoreFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultRightIcon(R.drawable.share_icon) {
            // If either extra is absent, the title falls back to the default and the url falls
            // back to an empty string.
            val title = intent?.getStringExtra("title") ?: "考后估分"
            val url = intent?.getStringExtra("url") ?: ""
            unlockHelper.setHideTitle("分享至")
                .shareQQAndWx("", title, "题目已更新，欢迎随时使用学海APP查看详情", "", url, "", false)
                .showUnlock()
        }
    }
}
