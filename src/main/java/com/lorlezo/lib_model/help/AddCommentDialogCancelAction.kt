/*
 * Closes the comment dialog without sending anything. It hides the soft keyboard of the input
 * field first, then dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.kongzue.dialog.v3.CustomDialog

class AddCommentDialogCancelAction(private val contentEdit: EditText,
                              private val dialog: CustomDialog
                              ):Function1<TextView, Unit>{
    override fun invoke(it: TextView) {
        KeyboardUtils.hideSoftInput(contentEdit)
        dialog.doDismiss()
    }
}
