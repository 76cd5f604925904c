/*
 * Edit handler for a comment's options dialog: when the clicked row fires, it closes that dialog
 * and reopens the helper's add-comment dialog prefilled from the cached TempCommentData, handing
 * the caller's result and albumSelected callbacks straight through.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData

internal class CommentEditAction(
    private val dialog: CustomDialog,
    private val tempCommentData: TempCommentData,
    private val helper: LeaveMessageDialogHelper,
    private val appID: String,
    private val appType: String,
    private val sheetID: String,
    private val sheetType: String,
    private val result: (option: Int, bean: CommentListItemBean?, isChange: Boolean) -> Unit,
    private val albumSelected: ((backValue: (String) -> Unit) -> Unit)
) : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        //编辑
        dialog.doDismiss()
        // A null c_time becomes an empty string, while content, comment_id and img_url are passed
        // on as they are.
        helper.showAddCommentDialog(
            tempCommentData.content,
            appID,
            appType, sheetID, sheetType,
            tempCommentData.comment_id,
            tempCommentData.img_url,
            tempCommentData.c_time ?: "",
            result = result,
            albumSelected = albumSelected
        )
    }
}
