/*
 * Hosts HighSubmitWorkFragment with the base activity's default title layout hidden by
 * setHideDefaultayout, called after super.onCreate so the base layout exists first.
 */
package com.lorlezo.module_tiku_online.activity.high_class

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.high_class.HighSubmitWorkFragment

class HighSubmitWorkActivity:BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return HighSubmitWorkFragment()
    }
}
