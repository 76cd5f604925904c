/*
 * Copies the given text to the system clipboard through the helper's context, shows a copy-success
 * toast and dismisses the menu dialog.
 */
package com.lorlezo.lib_model.help

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R

internal class ForumCMenuCopyClick(
    private val helper: ForumDialogHelper,
    private val content: String?,
    private val dialog: CustomDialog
) : (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        ToastUtils.showShort(R.string.copy_success)
        val manager = helper.mContext.getSystemService("clipboard") as ClipboardManager
        // A null content is copied as an empty string, so the clipboard is still overwritten.
        manager.setPrimaryClip(ClipData.newPlainText("lable", content ?: ""))
        dialog.doDismiss()
    }
}
