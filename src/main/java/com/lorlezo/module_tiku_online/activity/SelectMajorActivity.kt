/*
 * Shows a SelectMajorFragment under the default title 选专业, and narrows initFragment's return type
 * to that concrete fragment class.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.SelectMajorFragment

class SelectMajorActivity : BaseFragmentActivity(){
    override fun initFragment(): SelectMajorFragment {
        return SelectMajorFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("选专业")
    }
}
