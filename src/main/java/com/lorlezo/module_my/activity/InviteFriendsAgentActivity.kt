/*
 * Hosts InviteFriendsAgentFragment in the BaseFragmentActivity shell and calls setHideDefaultayout
 * only after super.onCreate has run.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.InviteFriendsAgentFragment

class InviteFriendsAgentActivity : BaseFragmentActivity() {
    /**
     * This fragment is created once per activity instance, and initFragment hands back this object
     * rather than a new one.
     */
    var fragment = InviteFriendsAgentFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }



}
