/*
 * Click handler that dismisses the dialog; the clicked TextView itself is not used.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * 关闭dialog
 */
internal class ForumMenuDismissClick(val dialog: CustomDialog) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        dialog.doDismiss()
    }
}
