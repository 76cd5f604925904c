/*
 * Closes the menu dialog, then runs the optional report callback; with a null callback only the
 * dismissal happens.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class ForumCMenuReportClick(
    private val dialog: CustomDialog,
    private val reportClick: (() -> Unit)?
) : (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        dialog.doDismiss()
        reportClick?.invoke()
    }
}
