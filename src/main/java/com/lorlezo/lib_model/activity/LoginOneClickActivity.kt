/*
 * Hosts LoginOneClickFragment and sends the back press to it. The activity keeps the fragment in a
 * field so it can call that fragment's onBackPressed.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.LoginOneClickFragment

class LoginOneClickActivity : BaseFragmentActivity() {
    /**
     * The same instance is returned by initFragment and used by onBackPressed, so back presses
     * reach the fragment that is on screen.
     */
    private val f = LoginOneClickFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = f

    override fun onBackPressed() {
        f.onBackPressed()
    }
}
