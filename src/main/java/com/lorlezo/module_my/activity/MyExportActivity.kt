/*
 * Hosts MyExportFragment, kept in a field so initFragment always returns that one instance, under
 * the title 导出历史 (export history).
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MyExportFragment

class MyExportActivity : BaseFragmentActivity() {
    var fragment = MyExportFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("导出历史")
    }




}
