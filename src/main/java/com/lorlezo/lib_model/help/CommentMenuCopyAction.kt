/*
 * A menu action that copies the comment content to the system clipboard as plain text, shows a
 * copy-success toast and closes the menu dialog.
 */
package com.lorlezo.lib_model.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R

/**
 * 点击菜单按钮的复制
 */
class CommentMenuCopyAction(val helper: LeaveMessageDialogHelper,val content:String,val dialog:CustomDialog): (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        ToastUtils.showShort(R.string.copy_success)
        // The clipboard service is fetched through the helper's context.
        val cmb = helper.context.getSystemService(Context.CLIPBOARD_SERVICE) as (ClipboardManager)
        val mClipData = ClipData.newPlainText("lable",content)
        cmb.setPrimaryClip(mClipData)
        dialog.doDismiss()
    }
}
