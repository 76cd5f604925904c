/*
 * Hosts a single UnLoginFragment in a fragment activity with an empty title and no title bottom
 * line.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.UnLoginFragment

class UnLoginActivity : BaseFragmentActivity() {
    /**
     * Created along with the activity and returned by initFragment, so every call gets this same
     * instance.
     */
    private val unLoginFragment = UnLoginFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("")
        hideTitleBottomLine()
    }

    override fun initFragment(): Fragment {
        return unLoginFragment
    }
}
