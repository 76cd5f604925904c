/*
 * Hosts the work-unit/hospital editing fragment held in a field. It switches the status bar to
 * light mode and sets the page title after the base onCreate.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.EditWorkUnitHospitalFragment

class EditWorkUnitHospitalActivity : BaseFragmentActivity() {

    var fragment = EditWorkUnitHospitalFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("设置工作单位/医院")
    }

    override fun initFragment(): Fragment {
        return fragment
    }
}
