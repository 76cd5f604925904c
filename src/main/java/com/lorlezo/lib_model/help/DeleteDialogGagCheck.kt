/*
 * Opens the gag delete dialog through the helper, handing on the comment bean, both flags, the
 * data string and the listener, but only when isOfficial is true; otherwise the call does nothing.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

class DeleteDialogGagCheck(private val isOfficial:Boolean,
                           private val helper: CommentDialogHelper,
                           private val bean: TempCommentData,
                           private val isGag:Boolean,
                           private val data:String,
                           private val deleteListener: ((String, Boolean) -> Unit)?):()->Unit {
    override fun invoke() {
        if (isOfficial) {
            helper.showGagDeleteDialog(bean, isOfficial, isGag,data, deleteListener)
        }
    }
}
