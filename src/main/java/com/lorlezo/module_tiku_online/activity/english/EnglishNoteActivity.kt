/*
 * Shows the English note screen by returning a new EnglishNoteFragment from initFragment, with
 * setHideDefaultayout called during creation.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishNoteFragment

class EnglishNoteActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return EnglishNoteFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
