/*
 * Hosts a new EmployerFragment and overrides nothing else, so onCreate and back handling are the
 * base class's.
 */
package com.lorlezo.module_tiku_online.activity

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.EmployerFragment

class EmployerActivity : BaseFragmentActivity() {

    override fun initFragment(): EmployerFragment {
        return EmployerFragment()
    }
}
