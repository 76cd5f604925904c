/*
 * Hosts a fresh TiKuSheetWrongFragment with the base activity's default setup and no extra
 * lifecycle handling.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuSheetWrongFragment

class TiKuSheetWrongActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return TiKuSheetWrongFragment()
    }

}
