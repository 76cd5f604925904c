/*
 * Shows HighHistoryFragment under a fixed title drawn in the default typeface; initFragment builds
 * a new fragment on every call rather than keeping a stored one.
 */
package com.lorlezo.module_tiku_online.activity.high_class

import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.high_class.HighHistoryFragment

class HighHistoryActivity:BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("成长记录", Typeface.DEFAULT)
    }

    override fun initFragment(): Fragment {
        return HighHistoryFragment()
    }

}
