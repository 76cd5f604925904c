/*
 * Closes the menu, then opens the helper's delete confirmation with a fixed prompt, routing its
 * result to ForumCMenuDeleteResult, which forwards it to the delete callback.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class ForumCMenuDeleteClick(
    private val dialog: CustomDialog,
    private val helper: ForumDialogHelper,
    private val deleteClick: ((Boolean) -> Unit)?
) : (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        dialog.doDismiss()
        helper.showDeleteDialog(
            false,
            "\u786e\u5b9a\u5220\u9664\u6b64\u6761\u8bc4\u8bba\u5417\uff1f",
            deleteListener = ForumCMenuDeleteResult(deleteClick)
        )
    }
}
