/*
 * Hosts a QuestionHotCommentFragment with the base default layout hidden and the background set to
 * R.color.blue_3982f7.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_comment.fragment.QuestionHotCommentFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R

class QuestionHotCommentActivity : BaseFragmentActivity() {

    /**
     * Lazy, so repeated initFragment calls share one instance.
     */
    val f by lazy {
        QuestionHotCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        changeBgColor(R.color.blue_3982f7)
    }

    override fun initFragment(): Fragment {
        return f
    }
}
