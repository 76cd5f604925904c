/*
 * Hosts a ForumCollAMyCFragment. The default layout is left visible, and its title is set to the
 * fixed Chinese text for "My comments".
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ForumCollAMyCFragment

class ForumCollAMyCActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的评论")
    }
    override fun initFragment(): Fragment {
        return ForumCollAMyCFragment()
    }
}
