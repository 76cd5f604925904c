/*
 * Shows a cheat-sheet search screen by returning a new CheatSheetSearchFragment from initFragment.
 */
package com.lorlezo.module_tiku_online.activity.cheat_sheet

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetSearchFragment

class CheatSheetSearchActivity : BaseFragmentActivity() {
    /**
     * Kotlin lets an override narrow its return type, so callers see a CheatSheetSearchFragment
     * instead of a plain Fragment.
     */
    override fun initFragment():CheatSheetSearchFragment {
        return CheatSheetSearchFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
