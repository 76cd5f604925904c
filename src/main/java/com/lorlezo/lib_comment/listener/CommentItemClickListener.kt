package com.lorlezo.lib_comment.listener

import android.view.View
import com.lorlezo.lib_model.bean.comment.TempCommentData

/**
 * Taps on a comment row of the comment adapters: digg, oppose, collect, and the row's menu.
 */
interface CommentItemClickListener {
    fun onDiggClick(comment_id: String)

    fun onOpposClick(comment_id: String)

    fun onCollClick(comment_id: String, questionID: String, collView: View, isColl: Boolean)

    fun showMenu(item: TempCommentData)
}
