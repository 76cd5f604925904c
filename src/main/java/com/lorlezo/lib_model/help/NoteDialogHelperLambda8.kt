/*
 * When CustomDialog binds its view, hands every captured argument plus the dialog and view to
 * NoteDialogHelper.bindAddNoteDialog, which fills in the add-note content. imgPaths is a Ref to a
 * mutable list, so paths placed in it during the dialog are shared with every other holder of that
 * Ref.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

/**
 * 添加笔记对话框的 OnBindView，委托给 [NoteDialogHelper.bindAddNoteDialog]。
 */
class NoteDialogHelperLambda8(
    private val title: String,
    private val hint: String,
    private val content: String,
    private val confirmText: String,
    private val cancelText: String,
    private val tip: String,
    private val imgPaths: Ref.ObjectRef<MutableList<String?>>,
    private val imagePath: String,
    private val tag: String,
    private val onAlbumSelected: ((((List<String>) -> Unit) -> Unit)?),
    private val helper: NoteDialogHelper,
    private val onCancel: (() -> Unit)?,
    private val lineId: String,
    private val userId: String,
    private val tikuId: String,
    private val paperId: String,
    private val questionId: String,
    private val noteId: String,
    private val onSubmit: ((String, String, MutableList<String?>) -> Unit),
    private val isEdit: Boolean,
    private val onSave: ((String, String) -> Unit)?,
    private val onDismiss: (() -> Unit)?
) : CustomDialog.OnBindView {
    /**
     * dialog and v are nullable in the OnBindView signature and are passed on without a check, so
     * bindAddNoteDialog's matching parameters accept null.
     */
    override fun onBind(dialog: CustomDialog?, v: View?) {
        // onSubmit is the only callback typed non-null; onAlbumSelected, onCancel, onSave and
        // onDismiss may be null.
        NoteDialogHelper.bindAddNoteDialog(
            title, hint, content, confirmText, cancelText, tip,
            imgPaths, imagePath, tag, onAlbumSelected, helper, onCancel,
            lineId, userId, tikuId, paperId, questionId, noteId, onSubmit,
            isEdit, onSave, onDismiss, dialog, v
        )
    }
}
