/*
 * Sends a reply written in the write dialog to addForumComment with the target comment, text and
 * image URL. This is the same call ListSubmitCallback makes.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class WriteDialogSubmitCallback(private val fragment: NewCommentFragment,
                                private val itemBean: CommentListItemBean) : (String, String) -> Unit {

    override fun invoke(content: String, imgUrl: String) {
        fragment.mPresenter.addForumComment(itemBean, content, imgUrl)
    }
}
