/*
 * Shows the export and print screen with a fixed title, hosted by the base fragment activity.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.ExportQuestionFragment

class ExportQuestionActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("导出/打印")
    }
    /**
     * Builds a new fragment on every call instead of caching one.
     */
    override fun initFragment(): Fragment {
        return ExportQuestionFragment()
    }
}
