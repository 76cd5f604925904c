/*
 * Shows the English sheet screen by returning a new EnglishSheetFragment from initFragment, with
 * setHideDefaultayout called during creation.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishSheetFragment

class EnglishSheetActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return EnglishSheetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
