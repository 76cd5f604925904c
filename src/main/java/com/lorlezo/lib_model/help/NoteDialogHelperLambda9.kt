/*
 * Fills the note dialog on bind by forwarding the captured query values, callbacks, noteId and
 * content, plus the dialog and view, to NoteDialogHelper.bindNoteDialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog

/**
 * 笔记对话框的 OnBindView，委托给 [NoteDialogHelper.bindNoteDialog]。
 */
class NoteDialogHelperLambda9(
    private val helper: NoteDialogHelper,
    private val keyword: String,
    private val lineId: String,
    private val userId: String,
    private val tikuId: String,
    private val paperId: String,
    private val questionId: String,
    private val type: String,
    private val onSelected: ((String) -> Unit)?,
    private val onDismiss: (() -> Unit)?,
    private val onSave: ((String, String) -> Unit)?,
    private val noteId: String,
    private val content: String
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        // The three callbacks are nullable and passed on unchanged; dialog and v may also be null.
        NoteDialogHelper.bindNoteDialog(
            helper, keyword, lineId, userId, tikuId, paperId, questionId, type,
            onSelected, onDismiss, onSave, noteId, content, dialog, v
        )
    }
}
