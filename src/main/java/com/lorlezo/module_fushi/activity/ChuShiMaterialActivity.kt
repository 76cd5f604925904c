/*
 * Hosts ChuShiMaterialFragment in the base fragment activity and sets a fixed ranking-system title
 * once the base onCreate has run.
 */
package com.lorlezo.module_fushi.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiMaterialFragment

class ChuShiMaterialActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("学海考试排名系统")
    }

    override fun initFragment(): Fragment {
        return ChuShiMaterialFragment()
    }

}
