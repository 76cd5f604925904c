/*
 * Dismisses the menu dialog and does nothing more; the clicked view is ignored and may be null.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class ForumCMenuCancelClick(
    private val dialog: CustomDialog
) : (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        dialog.doDismiss()
    }
}
