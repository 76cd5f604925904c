/*
 * Opens the report dialog with the comment's nickname and content, passing true. The chosen reason
 * and text are routed to ReportSubmitCallback.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class ReportDialogAction(private val fragment: NewCommentFragment,
                         private val itemBean: CommentListItemBean) : () -> Unit {

    override fun invoke() {
        fragment.mForumDialogHelper.showReportDialog(itemBean.nickname,
            itemBean.content, true, ReportSubmitCallback(fragment, itemBean))
    }
}
