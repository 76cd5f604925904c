package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTTypeTwoRuleFragment

/**
 * Rule pages of a type-two man-machine paper (/online/MMTTypeTwoRuleActivity). The first rule
 * page gets the intent's sheet_info, app_id and app_type; the next pages follow via skipToFragment.
 */
class MMTTypeTwoRuleActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return MMTTypeTwoRuleFragment()
    }
}
