/*
 * Hosts a CommentReplyFragment titled 回复详情 with a light status bar, calling the fragment's
 * study-time start on each resume and its study-time record on each pause.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_comment.fragment.CommentReplyFragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

class CommentReplyActivity : BaseFragmentActivity(){

    private var mFragment: CommentReplyFragment? = null

    override fun initFragment(): Fragment {
        // also stores the new fragment so onResume and onPause can reach it; until then their
        // null-safe calls are skipped.
        return CommentReplyFragment().also { mFragment = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("回复详情")
    }

    override fun onResume() {
        super.onResume()
        mFragment?.recordUserStartStudyTime()
    }

    override fun onPause() {
        super.onPause()
        mFragment?.recordUserStudyTime()
    }

}
