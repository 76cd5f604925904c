/*
 * Hosts a NoteListFragment and takes the screen title from the "title" intent extra when it is
 * present.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.NoteListFragment

/**
 * 笔记列表页面
 * */
class NoteListActivity : BaseFragmentActivity() {

    /**
     * Created with the activity, so initFragment returns the same instance on every call.
     */
    private var mFragment: NoteListFragment = NoteListFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title")
        // Without the extra, setDefaultTitle is not called and the base class title stays as it
        // is.
        if (title != null) {
            setDefaultTitle(title)
        }
    }

    override fun initFragment(): Fragment {
        return mFragment
    }
}
