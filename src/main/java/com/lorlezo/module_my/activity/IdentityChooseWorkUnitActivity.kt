/*
 * Hosts a newly created work-unit picker fragment and sets its title after the base onCreate. Back
 * keeps the inherited behaviour.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.identityauther.IdentityChooseWorkUnitFragment

class IdentityChooseWorkUnitActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return IdentityChooseWorkUnitFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("请选择工作单位")
    }
}
