/*
 * Shows the English search screen by returning a new EnglishSearchFragment from initFragment.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishSearchFragment

class EnglishSearchActivity : BaseFragmentActivity() {
    /**
     * The override narrows the return type to EnglishSearchFragment, which Kotlin allows for
     * overrides.
     */
    override fun initFragment():EnglishSearchFragment {
        return EnglishSearchFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
