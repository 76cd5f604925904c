/*
 * Copies the comment id to the clipboard, reaching the clipboard service through the layout's
 * context, then shows a copy-success toast and dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.RoundButton

internal class ForumCNMenuCopyCommentIdClick(
    private val layout: LinearLayout,
    private val commentId: String?,
    private val dialog: CustomDialog
) : (RoundButton?) -> Unit {

    /**
     * The tapped button is not used; only the stored layout, id and dialog matter.
     */
    override fun invoke(button: RoundButton?) {
        ToastUtils.showShort(R.string.copy_success)
        (layout.context.getSystemService("clipboard") as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("commentId", commentId))
        dialog.doDismiss()
    }
}
