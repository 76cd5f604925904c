/*
 * Routes item clicks from a BaseQuickAdapter list to CommentDialogHelper.handleCommentItemClick,
 * passing the captured dialog, the fixed TempCommentData, display text, flags and callbacks
 * together with the adapter, the clicked view and the position. The listener holds no mutable
 * state; the same captured data accompanies every click, so the helper must rely on position or
 * the adapter to tell rows apart.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.TempCommentData

/**
 * dialog is nullable and is passed through unchanged; onCancel is required here, while onSend,
 * onResult and onEditResult may be null.
 */
class CommentDialogItemClickLambda14(
    private val dialog: CustomDialog?,
    private val data: TempCommentData,
    private val helper: CommentDialogHelper,
    private val title: String,
    private val subTitle: String,
    private val hint: String,
    private val content: String,
    private val commentId: String,
    private val replyId: String,
    private val nickname: String,
    private val isReply: Boolean,
    private val imagePath: String,
    private val avatar: String,
    private val isAddMode: Boolean,
    private val onSend: ((Int, Boolean) -> Unit)?,
    private val onResult: ((Boolean, String, String, String) -> Unit)?,
    private val onImageSelect: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val centerImg: String,
    private val imgPath: String,
    private val flag: Boolean,
    private val onEditResult: ((Int, Boolean, String, String) -> Unit)?,
    private val onCancel: (Int, Boolean) -> Unit
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Click details go last, after the captured values, matching the helper's parameter order.
        CommentDialogHelper.handleCommentItemClick(
            dialog,
            data,
            helper,
            title,
            subTitle,
            hint,
            content,
            commentId,
            replyId,
            nickname,
            isReply,
            imagePath,
            avatar,
            isAddMode,
            onSend,
            onResult,
            onImageSelect,
            onDismiss,
            centerImg,
            imgPath,
            flag,
            onEditResult,
            onCancel,
            adapter,
            view,
            position
        )
    }
}
