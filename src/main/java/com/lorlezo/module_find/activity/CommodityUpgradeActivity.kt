/*
 * Hosts one CommodityUpgradeFragment under a fixed title, with the line under the title hidden.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.CommodityUpgradeFragment

class CommodityUpgradeActivity : BaseFragmentActivity() {

    /**
     * The fragment is created along with the activity, so initFragment returns the same instance
     * every time it is called.
     */
    val f = CommodityUpgradeFragment()


    override fun initFragment(): Fragment {
        return f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("请选择升级产品")
        hideTitleBottomLine()
    }

}
