/*
 * For official users only, opens the helper's gag-delete dialog for the comment, passing
 * isOfficial as the manager flag plus the stored gag flag, data and listener; for anyone else it
 * does nothing.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

internal class DeleteGagAction(
    private val isOfficial: Boolean,
    private val helper: LeaveMessageDialogHelper,
    private val bean: TempCommentData,
    private val isGag: Boolean,
    private val data: String,
    private val deleteListener: ((date: String, isGag: Boolean) -> Unit)?
) : () -> Unit{
    override fun invoke() {
        if (isOfficial) {
            helper.showGagDeleteDialog(bean = bean, isManager = isOfficial, isGag = isGag, data = data, deleteListener = deleteListener)
        }
    }
}
