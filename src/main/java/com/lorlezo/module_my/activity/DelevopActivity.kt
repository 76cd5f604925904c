/*
 * Hosts the developer-options fragment held in a field. It switches the status bar to light mode,
 * then sets the 开发者选项 title.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.DeveloperModeFragment

class DelevopActivity : BaseFragmentActivity() {

    var fragment = DeveloperModeFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("开发者选项")
    }
}
