/*
 * Hosts a QuantitongWebFragment with the status bar in light mode, an empty default title and the
 * default layout hidden. The fragment is created along with the activity and returned by
 * initFragment.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.QuantitongWebFragment

class QuantitongWebActivity : BaseFragmentActivity() {

    var fragment: QuantitongWebFragment = QuantitongWebFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("")
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return fragment
    }

}
