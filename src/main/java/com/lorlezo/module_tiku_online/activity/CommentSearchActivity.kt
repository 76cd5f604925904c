/*
 * Hosts a CommentSearchFragment and times its visible spells. onResume asks it to record a study
 * start, and onPause asks it to record the study time.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.CommentSearchFragment

/**
 * 题库评论搜索页面
 */
class CommentSearchActivity : BaseFragmentActivity() {

    /**
     * Assigned in initFragment, whose return type is narrowed to CommentSearchFragment; while it
     * is null, the lifecycle calls are skipped.
     */
    private var mFragment: CommentSearchFragment? = null
    override fun initFragment(): CommentSearchFragment {
        mFragment = CommentSearchFragment()
        return mFragment!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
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
