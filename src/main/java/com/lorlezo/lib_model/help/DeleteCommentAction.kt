/*
 * Opens the helper's delete confirmation with a fixed prompt and default gag settings, and passes
 * deleteListener on to that dialog.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

/**
 * 删除评论动作（普通删除，不禁言）
 */
class DeleteCommentAction(
    private val helper: CommentDialogHelper,
    private val bean: TempCommentData,
    private val isOfficial: Boolean,
    private val deleteListener: (String, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        helper.showDeleteDialog(bean, isOfficial, "确定删除此条评论吗？", deleteListener = deleteListener)
    }
}
