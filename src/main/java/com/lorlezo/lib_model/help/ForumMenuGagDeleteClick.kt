/*
 * Delete-and-gag menu action: it closes the menu dialog and then opens the helper's gag-delete
 * dialog, whose result ForumMenuDayGagDeleteHandler routes to gagDelClick or deleteClick.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog

/**
 * 删除并禁言
 */
internal class ForumMenuGagDeleteClick(
    val dialog: CustomDialog,
    val helper: ForumDialogHelper,
    val gagDelClick: ((user_id: String, date: String) -> Unit)?,
    val deleteClick: ((data: Boolean) -> Unit)?
) : (LinearLayout) -> Unit {

    override fun invoke(layout: LinearLayout) {
        dialog.doDismiss()
        // These literal arguments are positional, so their meaning depends on the order of
        // showGagDeleteDialog's parameters.
        helper.showGagDeleteDialog(
            true,
            false,
            "",
            false,
            ForumMenuDayGagDeleteHandler(gagDelClick, deleteClick)
        )
    }
}
