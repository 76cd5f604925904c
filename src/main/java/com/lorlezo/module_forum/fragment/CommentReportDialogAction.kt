/*
 * Opens the report dialog showing the comment's nickname and content, and wires
 * CommentReportSubmitCallback so a submitted report targets this same comment.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class CommentReportDialogAction(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean
) : Function0<Unit> {
    override fun invoke() {
        fragment.mForumDialogHelper.showReportDialog(itemBean.nickname, itemBean.content, true,
            CommentReportSubmitCallback(fragment, itemBean))
    }
}
