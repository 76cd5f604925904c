/*
 * Hosts the examination-process screen: the base fragment activity shows the fragment from
 * initFragment, and onCreate sets the title from the tab info found for the app_type extra.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.fragment.ExaminationProcessFragment

class ExaminationProcessActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tab = TiKuOnLineHelper.getTiKuTabInfo(intent.getStringExtra("app_type").detailAppType())
        // If no tab info is found, tab?.short_title is null and the string template turns it into
        // the text "null".
        setDefaultTitle("${tab?.short_title}")

    }
    /**
     * Lazy, so each initFragment call returns the same fragment instance.
     */
    private val fragment:ExaminationProcessFragment by lazy {
        ExaminationProcessFragment()
    }
    override fun initFragment(): Fragment {
        return fragment
    }

}
