/*
 * Hosts a ForumSearchExperienceFragment: setHideDefaultayout runs right after the base onCreate,
 * and initFragment returns a new fragment created without arguments.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ForumSearchExperienceFragment

class ForumSearchActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return ForumSearchExperienceFragment()
    }
}
