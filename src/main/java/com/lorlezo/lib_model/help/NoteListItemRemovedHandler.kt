/*
 * Reacts to the outcome of an action on one note in the list. Status 3 removes that note from the
 * adapter, and the caller is told to reload only if notes remain. Any other status reports reload
 * as true. Afterwards the note list dialog is reopened only while the adapter still holds notes.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.bean.linetiku.NoteListBean

internal class NoteListItemRemovedHandler(
    private val noteAdapter: AdapterDialogNoteList,
    private val itemNote: NoteListBean,
    private val result: ((status: Int, isReLoadNoteList: Boolean) -> Unit)?,
    private val helper: NoteDialogHelper,
    private val tabKey: String,
    private val appId: String,
    private val appType: String,
    private val questionId: String,
    private val noteType: String,
    private val sheetId: String,
    private val sheetTypeId: String,
    private val isMy: String,
    private val keyWord: String,
    private val albumSelected: ((MutableList<String>) -> Unit) -> Unit,
    private val proSendListener: () -> Unit
) : (Int, String?, String) -> Unit {
    override fun invoke(status: Int, noteId: String?, imgUrl: String) {
        // Status 3 removes the note from the list
        if (status == 3) {
            noteAdapter.remove(itemNote)
            // Example: removing the last note leaves size 0, so result gets (3, false), and the
            // check below shows no list dialog.
            if (noteAdapter.data.size <= 0) {
                result?.invoke(status, false)
            } else {
                result?.invoke(status, true)
            }
        } else {
            result?.invoke(status, true)
        }
        // This check runs after any removal, so it sees the updated adapter size.
        if (noteAdapter.data.size > 0) {
            helper.showNoteListDialog(
                tabKey, appId, appType, questionId, noteType, sheetId, sheetTypeId, isMy,
                keyWord, result, albumSelected, proSendListener
            )
        }
    }
}
