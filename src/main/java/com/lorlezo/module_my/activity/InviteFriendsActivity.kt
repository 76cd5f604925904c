/*
 * Hosts InviteFriendsFragment inside the shared BaseFragmentActivity shell and calls
 * setHideDefaultayout once the base onCreate has run.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.InviteFriendsFragment

class InviteFriendsActivity : BaseFragmentActivity() {
    /**
     * This fragment is built along with the activity, so every initFragment call returns this same
     * instance.
     */
    var fragment = InviteFriendsFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }



}
