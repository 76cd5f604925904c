/*
 * Dismisses the held reward CustomDialog on click; the passed TextView is ignored.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

class CommentRewardDismissClick(private val dialog: CustomDialog):(TextView?)->Unit {
    override fun invoke(p1: TextView?) {
        dialog.doDismiss()
    }
}
