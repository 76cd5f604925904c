/*
 * Hosts ShopServiceAgreementFragment under a fixed title, with the status bar in light mode.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ShopServiceAgreementFragment

class ShopServiceAgreementActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return fragment
    }

    /**
     * The fragment is created once along with the activity, and initFragment returns this same
     * instance each time it is called.
     */
    var fragment: ShopServiceAgreementFragment = ShopServiceAgreementFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("协议条款")
    }


}
