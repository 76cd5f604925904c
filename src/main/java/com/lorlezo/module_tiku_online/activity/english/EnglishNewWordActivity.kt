/*
 * Shows the English new-word screen by returning a new EnglishNewWordFragment from initFragment,
 * with setHideDefaultayout called during creation.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishNewWordFragment

class EnglishNewWordActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return EnglishNewWordFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
