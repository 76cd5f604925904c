/*
 * Closes the menu dialog, then asks for delete confirmation through the helper; the confirmed
 * result reaches deleteClick as false through ForumMenuDayDeleteHandler.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * 点击删除
 */
internal class ForumMenuDeleteClick(
    val dialog: CustomDialog,
    val helper: ForumDialogHelper,
    val deleteClick: ((data: Boolean) -> Unit)?
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        dialog.doDismiss()
        helper.showDeleteDialog(false, "确定要删除此帖吗？", handler = ForumMenuDayDeleteHandler(deleteClick))

    }
}
