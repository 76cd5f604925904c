/*
 * Hosts a new SelectWorkPlaceProvinceFragment for each initFragment call under the default title
 * 请选择 (please select), set after super.onCreate.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.SelectWorkPlaceProvinceFragment

class SelectWorkPlaceProvinceActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return SelectWorkPlaceProvinceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("请选择")
    }
}
