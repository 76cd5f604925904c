/*
 * Forwards each child-view click in the note list to NoteDialogHelper.handleNoteItemChildClick,
 * together with the dialog, query values, callbacks and note fields captured at construction.
 * noteId and content are fixed for the life of the listener, while the clicked row arrives with
 * each event as view and position.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemChildClickListener

/**
 * 笔记列表子控件的点击监听，委托给 [NoteDialogHelper.handleNoteItemChildClick]。
 */
class NoteDialogHelperLambda4(
    private val dialog: CustomDialog,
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
    private val adapter: AdapterDialogNoteList,
    private val onDelete: ((String, Int) -> Unit)?,
    private val noteId: String,
    private val content: String,
    private val lineModel: TiKuLineModel
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Two adapters reach the handler: the captured AdapterDialogNoteList as this.adapter, and
        // the generic BaseQuickAdapter that raised the event, passed after the captured values
        // together with view and position.
        NoteDialogHelper.handleNoteItemChildClick(
            dialog, helper, keyword, lineId, userId, tikuId, paperId, questionId, type,
            onSelected, onDismiss, this.adapter, onDelete, noteId, content, lineModel,
            adapter, view, position
        )
    }
}
