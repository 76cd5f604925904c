/*
 * Shows MechanismCodeFragment under the default title 机构码 (institution code), which is set after
 * the base class finishes onCreate.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MechanismCodeFragment

class MechanismCodeActivity : BaseFragmentActivity() {

    /**
     * Builds a fresh fragment on each call, and no reference to it is kept here.
     */
    override fun initFragment(): Fragment {
        return MechanismCodeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("机构码")
    }
}
