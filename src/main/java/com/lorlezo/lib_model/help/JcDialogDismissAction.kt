/*
 * Closes the captured CustomDialog when called; the ImageView passed in is ignored.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import com.kongzue.dialog.v3.CustomDialog

internal class JcDialogDismissAction (private val cDialog:CustomDialog) : Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        cDialog.doDismiss()
    }
}
