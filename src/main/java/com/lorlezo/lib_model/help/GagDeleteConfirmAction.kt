/*
 * Turns a picked gag period into a delete-and-gag confirmation: date goes into the prompt, and
 * date, day and a true gag flag go to the helper with deleteListener.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

/**
 * 删除并禁言确认动作
 */
class GagDeleteConfirmAction(
    private val helper: CommentDialogHelper,
    private val bean: TempCommentData,
    private val isOfficial: Boolean,
    private val deleteListener: (String, Boolean) -> Unit
) : (String, String) -> Unit {
    override fun invoke(date: String, day: String) {
        helper.showDeleteDialog(bean, isOfficial, "确定要删除评论并禁言用户${date}吗？", true, date, day, deleteListener)
    }
}
