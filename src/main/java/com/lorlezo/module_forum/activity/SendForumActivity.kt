/*
 * Hosts a SendForumFragment, which it keeps in a nullable field so that back presses can be
 * forwarded to the fragment's own onBackPressed.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.SendForumFragment

class SendForumActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    private var mFragment: SendForumFragment? = null

    override fun initFragment(): Fragment {
        mFragment = SendForumFragment()
        // The field was assigned on the line above, so the !! cannot fail here.
        return mFragment!!
    }


    /**
     * The default back behaviour is never invoked here, and while the field is still null a press
     * does nothing.
     */
    override fun onBackPressed() {
        mFragment?.onBackPressed()
    }
}
