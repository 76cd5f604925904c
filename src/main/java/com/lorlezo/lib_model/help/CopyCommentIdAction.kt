/*
 * Copies the comment's id to the system clipboard as plain text labelled commentId, shows a
 * success toast, then dismisses the dialog that holds the button.
 */
package com.lorlezo.lib_model.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.widget.RoundButton

/**
 * 复制评论ID动作
 */
class CopyCommentIdAction(
    private val layout: LinearLayout,
    private val tempCommentData: TempCommentData,
    private val dialog: CustomDialog
) : (RoundButton) -> Unit {
    override fun invoke(button: RoundButton) {
        // The toast is shown before the clip is set, so it appears even if the clipboard call
        // throws.
        ToastUtils.showShort(R.string.copy_success)
        val cm = layout.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("commentId", tempCommentData.comment_id)
        cm.setPrimaryClip(mClipData)
        dialog.doDismiss()
    }
}
