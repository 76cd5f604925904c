/*
 * Report menu action that closes the menu dialog before invoking the optional report callback; a
 * null callback leaves only the dismissal.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * 点击举报
 */
internal class ForumMenuReportClick(
    val dialog: CustomDialog,
    val reportLis: (() -> Unit)?
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        dialog.doDismiss()
        reportLis?.invoke()
    }
}
