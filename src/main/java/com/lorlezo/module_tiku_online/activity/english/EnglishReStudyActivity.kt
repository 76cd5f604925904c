/*
 * Shows the English re-study screen by returning a new EnglishReStudyFragment. During creation it
 * calls setHideDefaultayout and hides the status bar.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishReStudyFragment

class EnglishReStudyActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return EnglishReStudyFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // Hides the status bar after the base setup in onCreate has run.
        StatusBarUtil.hideStatusBar(this)
    }

}
