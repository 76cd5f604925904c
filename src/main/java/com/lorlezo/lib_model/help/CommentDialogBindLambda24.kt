/*
 * Connects a CustomDialog's bind-view step to CommentDialogHelper.bindAddCommentView, passing the
 * comment list, the showAll flag, the selected TempCommentData and the dialog's text and
 * callbacks, with the dialog and its view last. The object only stores these values; all view work
 * happens inside the helper when the dialog library calls onBind.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.TempCommentData
import java.util.ArrayList

/**
 * Unlike CommentDialogBindLambda1, onCancel here is required rather than nullable, so callers must
 * always supply one.
 */
class CommentDialogBindLambda24(
    private val list: ArrayList<TempCommentData>,
    private val showAll: Boolean,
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
    private val onEditResult: ((Int, Boolean, String, String) -> Unit)?,
    private val onCancel: (Int, Boolean) -> Unit
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog?, view: View?) {
        // list is the same ArrayList object the caller holds, so changes made through it are seen
        // by that caller.
        CommentDialogHelper.bindAddCommentView(
            list,
            showAll,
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
            onEditResult,
            onCancel,
            dialog,
            view
        )
    }
}
