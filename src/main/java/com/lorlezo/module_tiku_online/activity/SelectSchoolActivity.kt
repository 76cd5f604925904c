/*
 * Shows a SelectSchoolFragment under the default title 请选择院校, set in onCreate once the base
 * onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.year.SelectSchoolFragment

class SelectSchoolActivity : BaseFragmentActivity() {
    override fun initFragment(): SelectSchoolFragment {
        return SelectSchoolFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("请选择院校")
    }
}
