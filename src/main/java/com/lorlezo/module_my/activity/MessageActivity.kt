/*
 * Hosts SystemMessageFragment with the default title 通知提醒 (notification reminders) and a blue
 * theme.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.R
import com.lorlezo.module_my.fragment.SystemMessageFragment

class MessageActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return SystemMessageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, then the title, the blue_3982f7 background colour and the
        // blue bar theme are applied in that order.
        super.onCreate(savedInstanceState)
        setDefaultTitle("通知提醒")
        changeBgColor(R.color.blue_3982f7)
        changeBarThemeBlue()
    }
}
