/*
 * Closes the menu dialog, then runs the optional edit callback; with a null callback only the
 * dismissal happens.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class ForumCMenuEditClick(
    private val dialog: CustomDialog,
    private val editClick: (() -> Unit)?
) : (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        dialog.doDismiss()
        editClick?.invoke()
    }
}
