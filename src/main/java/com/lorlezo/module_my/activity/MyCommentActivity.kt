/*
 * Shows CommentTotalFragment under the title 我的评论 (my comments) and clears the
 * SharedPreferencesCommentMoreUtil store when the activity is destroyed.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import com.lorlezo.lib_comment.fragment.CommentTotalFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

class MyCommentActivity : BaseFragmentActivity() {
    /**
     * The return type is narrowed to CommentTotalFragment, which Kotlin allows for an override.
     */
    override fun initFragment(): CommentTotalFragment {
        return CommentTotalFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的评论")
    }

    override fun onDestroy() {
        super.onDestroy()
        // 当页面退出时，清除掉缓存的评论数据
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }
}
