/*
 * Opens the helper's plain delete confirmation for a comment, with no gag values, passing
 * isOfficial as the manager flag and the listener through unchanged.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

internal class GagDeleteAction(
    private val helper: LeaveMessageDialogHelper,
    private val bean: TempCommentData,
    private val isOfficial: Boolean,
    private val deleteListener: ((date: String, isGag: Boolean) -> Unit)?
) : () -> Unit{
    override fun invoke() {
        helper.showDeleteDialog(bean = bean, isManager = isOfficial, msg = "确定删除此条评论吗？", deleteListener = deleteListener)
    }
}
