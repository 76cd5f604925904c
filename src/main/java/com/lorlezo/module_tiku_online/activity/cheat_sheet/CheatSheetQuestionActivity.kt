/*
 * Shows a cheat-sheet question screen by returning a new CheatSheetQuestionFragment from
 * initFragment.
 */
package com.lorlezo.module_tiku_online.activity.cheat_sheet

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetQuestionFragment

class CheatSheetQuestionActivity : BaseFragmentActivity() {
    /**
     * No reference to the fragment is kept, so this activity cannot forward events such as back
     * presses to it.
     */
    override fun initFragment(): Fragment {
        return CheatSheetQuestionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
