/*
 * Hosts a MyCommentFragment, supplied through initFragment, inside the BaseFragmentActivity shell,
 * and sets a fixed default title right after the base onCreate has finished.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.fragment.MyCommentFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

class UserQuestionCommentActivity: BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return MyCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("题库评论")
    }
}
