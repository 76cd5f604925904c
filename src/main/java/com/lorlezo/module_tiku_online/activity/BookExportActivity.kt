/*
 * Hosts a new BookExportFragment. After the base onCreate, it calls setHideDefaultayout and then
 * changeBgColor with the blue_3982f7 color resource.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.BookExportFragment

/**
 * 导出错题
 */
class BookExportActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        changeBgColor(R.color.blue_3982f7)
    }

    override fun initFragment(): Fragment {
        // No reference is kept, so this activity cannot forward back or lifecycle events to the
        // fragment.
        return BookExportFragment()
    }
}
