/*
 * Hosts the home search fragment with the default layout hidden, and forwards hot-message lookups
 * and back presses to that fragment.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.module_tiku_online.fragment.HomeNewSearchFragment

class HomeSearchActivity : BaseFragmentActivity(){

    /**
     * Created with the activity, so getHotMessages and onBackPressed reach the same instance that
     * initFragment hands to the base class.
     */
    private val mFragment = HomeNewSearchFragment()

    override fun initFragment(): HomeNewSearchFragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    fun getHotMessages(): List<HomeMessageItemBean> = mFragment.getHotMessages()
    /**
     * super.onBackPressed is not called, so leaving the screen depends on the fragment.
     */
    override fun onBackPressed() {
        mFragment.onBackPressed()
    }
}
