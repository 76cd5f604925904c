/*
 * Callback for a chosen gag period: it opens the helper's delete dialog with gag on, showing date
 * in the prompt and passing date as data, with day passed separately.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

internal class GagDateDeleteAction(
    private val helper: LeaveMessageDialogHelper,
    private val bean: TempCommentData,
    private val isOfficial: Boolean,
    private val deleteListener: ((date: String, isGag: Boolean) -> Unit)?
) : (String, String) -> Unit{
    override fun invoke(date: String, day: String) {
        helper.showDeleteDialog(
            bean, isOfficial,
            msg = "确定要删除评论并禁言用户${date}吗？",
            isGag = true,
            data = date,
            day = day,
            deleteListener = deleteListener
        )
    }
}
