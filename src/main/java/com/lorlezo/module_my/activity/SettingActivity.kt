/*
 * Shows SettingMainFragment titled 设置 (settings) and restores that title after each back press.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.SettingMainFragment

class SettingActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return SettingMainFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("设置")
    }

    /**
     * The title is reset after super.onBackPressed returns, whatever super did with the press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setDefaultTitle("设置")
    }
}
