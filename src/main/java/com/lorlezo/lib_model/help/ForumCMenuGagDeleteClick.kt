/*
 * Closes the menu, then opens the helper's gag-and-delete dialog with fixed arguments, routing its
 * result to ForumCMenuGagDeleteResult, which chooses between the gag and delete callbacks.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog

internal class ForumCMenuGagDeleteClick(
    private val dialog: CustomDialog,
    private val helper: ForumDialogHelper,
    private val gagDelClick: ((String, String) -> Unit)?,
    private val deleteClick: ((Boolean) -> Unit)?
) : (LinearLayout?) -> Unit {

    override fun invoke(layout: LinearLayout?) {
        dialog.doDismiss()
        helper.showGagDeleteDialog(
            true,
            false,
            "",
            deleteListener = ForumCMenuGagDeleteResult(gagDelClick, deleteClick)
        )
    }
}
