/*
 * Handles the share menu item: closes the menu dialog, then runs the optional shareLis callback.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog

class CheatQMenuShareAction(
    private val dialog: CustomDialog,
    private val shareLis: (() -> Unit)?
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // With a null shareLis, the tap only closes the dialog.
        dialog.doDismiss()
        shareLis?.invoke()
    }
}
