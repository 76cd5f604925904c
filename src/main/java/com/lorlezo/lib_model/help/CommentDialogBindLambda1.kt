/*
 * Adapts the dialog library's bind-view hook to CommentDialogHelper: when a CustomDialog binds its
 * layout, onBind passes every captured setting and callback, then the dialog and its root view, to
 * bindCommentDialogView. The object holds no state of its own, and all view work happens inside
 * the helper. resultRef is a mutable box shared with whoever built this object, so a value the
 * helper stores in it can be read by that code afterwards.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

/**
 * Keeps the arguments unchanged until binding; several callbacks are nullable, and the helper
 * decides what an absent one means.
 */
class CommentDialogBindLambda1(
    private val title: String,
    private val subTitle: String,
    private val helper: CommentDialogHelper,
    private val hint: String,
    private val resultRef: Ref.ObjectRef<Int>,
    private val content: String,
    private val commentId: String,
    private val replyId: String,
    private val isReply: Boolean,
    private val nickname: String,
    private val imagePath: String,
    private val avatar: String,
    private val onImageSelect: (String) -> Unit,
    private val centerImg: String,
    private val imgPath: String,
    private val hintText: String,
    private val onDismiss: () -> Unit,
    private val sendText: String,
    private val isAddMode: Boolean,
    private val extra1: String,
    private val extra2: String,
    private val flag2: Boolean,
    private val onSend: ((Int, Boolean) -> Unit)?,
    private val onResult: ((Boolean, String, String, String) -> Unit)?,
    private val flag3: Boolean,
    private val extra3: String,
    private val onEditResult: ((Int, Boolean, String, String) -> Unit)?,
    private val onCancel: (() -> Unit)?
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog?, view: View?) {
        // Arguments must stay in the helper's parameter order, since many neighbours share a type
        // and a swap would still compile.
        CommentDialogHelper.bindCommentDialogView(
            title,
            subTitle,
            helper,
            hint,
            resultRef,
            content,
            commentId,
            replyId,
            isReply,
            nickname,
            imagePath,
            avatar,
            onImageSelect,
            centerImg,
            imgPath,
            hintText,
            onDismiss,
            sendText,
            isAddMode,
            extra1,
            extra2,
            flag2,
            onSend,
            onResult,
            flag3,
            extra3,
            onEditResult,
            onCancel,
            dialog,
            view
        )
    }
}
