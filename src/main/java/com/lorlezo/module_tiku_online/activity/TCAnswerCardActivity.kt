/*
 * Hosts a TCAnswerCardFragment with no onCreate override, so the base class's default layout and
 * title handling are left unchanged.
 */
package com.lorlezo.module_tiku_online.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.test_center.TCAnswerCardFragment

class TCAnswerCardActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return TCAnswerCardFragment()
    }
}
