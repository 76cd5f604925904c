/*
 * Turns a delete confirmation into a presenter delete request. On success, DeleteSuccessAction
 * removes the row at the captured position.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class DeleteCommentCallback(private val fragment: NewCommentFragment,
                            private val itemBean: CommentListItemBean, private val position: Int) : (Boolean) -> Unit {

    override fun invoke(isTrue: Boolean) {
        // Passes false and empty ban data here, unlike DeleteDayCallback.
        fragment.mPresenter.deleteForumComment(itemBean, isTrue, false,
            "", DeleteSuccessAction(fragment, position))
    }
}
