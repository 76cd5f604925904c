/*
 * Shows the English note-list screen by returning a new EnglishNoteListFragment from initFragment,
 * with setHideDefaultayout called during creation.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishNoteListFragment

class EnglishNoteListActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return EnglishNoteListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
