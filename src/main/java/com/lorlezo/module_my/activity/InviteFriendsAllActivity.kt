/*
 * Wraps InviteFriendsAllFragment in BaseFragmentActivity and calls setHideDefaultayout after the
 * base onCreate.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.InviteFriendsAllFragment

class InviteFriendsAllActivity : BaseFragmentActivity() {
    /**
     * The fragment is held as a field, so repeated initFragment calls yield the same fragment
     * instance.
     */
    var fragment = InviteFriendsAllFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }



}
