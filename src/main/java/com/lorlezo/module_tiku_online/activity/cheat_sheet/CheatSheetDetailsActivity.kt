/*
 * Shows a cheat-sheet detail screen by hosting one CheatSheetDetailFragment and letting that
 * fragment decide what a back press does. The fragment is built with the activity, returned from
 * initFragment, and asked on each back press whether default handling may run.
 */
package com.lorlezo.module_tiku_online.activity.cheat_sheet

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetDetailFragment

class CheatSheetDetailsActivity : BaseFragmentActivity() {
    /**
     * Created once with the activity, so the fragment handed out by initFragment is the same one
     * that later receives back presses.
     */
    private var mFragment = CheatSheetDetailFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // Passing false turns status-bar light mode off for this screen.
        BarUtils.setStatusBarLightMode(this, false)
    }

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onBackPressed() {
        // The fragment returns true to allow the normal back behaviour, and false when it has
        // handled the press itself, for example by closing an inner view.
        if (mFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

}
