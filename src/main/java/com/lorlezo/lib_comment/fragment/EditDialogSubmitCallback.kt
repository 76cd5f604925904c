/*
 * Submits an edit by passing the comment, plus the new content and image URL from the dialog, to
 * the presenter's updateForumComment.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class EditDialogSubmitCallback(private val fragment: NewCommentFragment,
                               private val itemBean: CommentListItemBean) : (String, String) -> Unit {

    override fun invoke(content: String, imgUrl: String) {
        fragment.mPresenter.updateForumComment(itemBean, content, imgUrl)
    }
}
