/*
 * Hosts a TiKuOnlineChooseInterestingFragment built from three intent extras, with the default
 * layout hidden, and ignores the back button so that this screen cannot be left by pressing it.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.choose_interesting.TiKuOnlineChooseInterestingFragment

class TiKuOnlineChooseInterestingActivity : BaseFragmentActivity() {
    /**
     * Assigned only in initFragment; reading it before initFragment has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: TiKuOnlineChooseInterestingFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        fragment = TiKuOnlineChooseInterestingFragment.getInstance(intent.getStringExtra("from_type_"), intent.getStringExtra("mechanism_num"),intent.getStringExtra("mechanism_code"))
        return fragment
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
