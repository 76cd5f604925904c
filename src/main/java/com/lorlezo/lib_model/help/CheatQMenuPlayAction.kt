/*
 * Handles the play menu item: closes the menu dialog, then runs the optional playLis callback.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog

class CheatQMenuPlayAction(
    private val dialog: CustomDialog,
    private val playLis: (() -> Unit)?
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // With a null playLis, the tap only closes the dialog.
        dialog.doDismiss()
        playLis?.invoke()
    }
}
