/*
 * Hosts a lazily created TiKuOnlineRandomAnswerCardFragment with the default layout hidden, and
 * hands every back press to that fragment.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.TiKuOnlineRandomAnswerCardFragment

class TiKuOnlineRandomAnswerCardActivity : BaseFragmentActivity() {
    /**
     * A single lazy instance, so initFragment and onBackPressed both reach the same fragment.
     */
    private val mFragment by lazy { TiKuOnlineRandomAnswerCardFragment() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return mFragment
    }

    /**
     * super.onBackPressed is never called here, so whether the screen closes depends entirely on
     * the fragment's onBack.
     */
    override fun onBackPressed() {
        mFragment.onBack()
    }
}
