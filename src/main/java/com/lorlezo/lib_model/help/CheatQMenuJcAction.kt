/*
 * Handles the jc menu item: closes the menu dialog, then runs the optional jcLis callback.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog

class CheatQMenuJcAction(
    private val dialog: CustomDialog,
    private val jcLis: (() -> Unit)?
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // With a null jcLis, the tap only closes the dialog.
        dialog.doDismiss()
        jcLis?.invoke()
    }
}
