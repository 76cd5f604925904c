/*
 * Deletes a comment together with a ban. It always passes true for both flags and forwards the
 * banned data to the presenter.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class DeleteDayCallback(private val fragment: NewCommentFragment,
                        private val itemBean: CommentListItemBean, private val position: Int) : (String, String) -> Unit {

    override fun invoke(delDay: String, bannedData: String) {
        // On success, DeleteDaySuccessAction drops the row at the captured position and refreshes
        // the adapter.
        fragment.mPresenter.deleteForumComment(itemBean, true, true,
            bannedData, DeleteDaySuccessAction(fragment, position))
    }
}
