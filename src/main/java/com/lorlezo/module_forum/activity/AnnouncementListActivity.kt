/*
 * Hosts an AnnouncementListFragment: setHideDefaultayout runs right after the base onCreate, and
 * initFragment hands the base activity a new fragment with no arguments.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.AnnouncementListFragment

class AnnouncementListActivity : BaseFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return AnnouncementListFragment()
    }

}
