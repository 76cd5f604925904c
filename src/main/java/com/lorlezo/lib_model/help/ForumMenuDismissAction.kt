/*
 * No-argument callback that closes the given dialog.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog

/**
 * 关闭dialog
 */
internal class ForumMenuDismissAction(val dialog: CustomDialog) : () -> Unit {
    override fun invoke() {
        dialog.doDismiss()
    }
}
