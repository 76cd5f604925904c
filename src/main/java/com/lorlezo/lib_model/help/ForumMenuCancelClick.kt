/*
 * Cancel action for the menu dialog: a click on the TextView only dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * 点击取消
 */
internal class ForumMenuCancelClick(val dialog: CustomDialog) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        dialog.doDismiss()
    }
}
