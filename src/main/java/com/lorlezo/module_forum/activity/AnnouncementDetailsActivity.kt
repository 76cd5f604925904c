/*
 * Hosts an AnnouncementDetailsFragment: onCreate calls setHideDefaultayout right after the base
 * onCreate, and initFragment returns a fresh fragment each time it is called.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.AnnouncementDetailsFragment

class AnnouncementDetailsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return AnnouncementDetailsFragment()
    }

}
