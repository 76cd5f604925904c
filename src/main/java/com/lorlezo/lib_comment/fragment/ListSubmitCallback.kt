/*
 * Adds a new comment from the list dialog by sending the target comment, the entered content and
 * the image URL to addForumComment.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class ListSubmitCallback(private val fragment: NewCommentFragment,
                         private val itemBean: CommentListItemBean) : (String, String) -> Unit {

    override fun invoke(content: String, imgUrl: String) {
        fragment.mPresenter.addForumComment(itemBean, content, imgUrl)
    }
}
