/*
 * Wraps RewardCenterListFragment in BaseFragmentActivity and calls setHideDefaultayout after the
 * base onCreate.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.RewardCenterListFragment

class RewardCenterListActivity : BaseFragmentActivity() {
    /**
     * There is one instance per activity, and initFragment returns it on every call.
     */
    var fragment = RewardCenterListFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }



}
