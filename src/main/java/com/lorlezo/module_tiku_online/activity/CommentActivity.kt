/*
 * Hosts a NewCommentFragment and brackets its visible time. Each onResume asks the fragment to
 * record a study start, and each onPause asks it to record the study time.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_comment.fragment.NewCommentFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

/**
 * 题评论页面
 */
class CommentActivity : BaseFragmentActivity() {

    /**
     * Set only by initFragment; until then, the safe calls in onResume and onPause do nothing.
     */
    private var mFragment: NewCommentFragment? = null
    override fun initFragment(): Fragment {
        mFragment = NewCommentFragment()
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
