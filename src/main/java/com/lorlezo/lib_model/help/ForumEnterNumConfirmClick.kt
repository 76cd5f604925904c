/*
 * Confirm handler for a number-entry dialog: it parses the field, rejects non-positive counts with
 * a toast and keeps the dialog open, and otherwise passes the count on and dismisses.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

internal class ForumEnterNumConfirmClick(
    private val editText: EditText,
    private val editDiggCount: ((Int) -> Unit)?,
    private val dialog: CustomDialog
) : (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        // Text that isn't an Int, e.g. "1.5", is read as zero.
        val count = editText.text.toString().checkNullOrEmptyReturn0().toIntOrNull() ?: 0
        // Negative input such as -3 also stops here.
        if (count <= 0) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u6570\u91cf")
            return
        }
        editDiggCount?.invoke(count)
        dialog.doDismiss()
    }
}
