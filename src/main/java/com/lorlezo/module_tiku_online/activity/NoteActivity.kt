/*
 * Hosts a NoteFragment under the title "我的笔记" and gives the fragment the first say on back
 * presses.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.NoteFragment

class NoteActivity : BaseFragmentActivity() {

    /**
     * Lazy, so initFragment and onBackPressed work on the same fragment instance.
     */
    val f by lazy {
        NoteFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的笔记")
    }

    override fun initFragment(): Fragment {
        return f
    }

    override fun onBackPressed() {
        // The activity closes only when the fragment returns true.
        if (f.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
