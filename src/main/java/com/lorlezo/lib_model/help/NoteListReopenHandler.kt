/*
 * Reopens the note list dialog with the captured parameters, but only while the adapter holds at
 * least one note. With an empty adapter it does nothing.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.AdapterDialogNoteList

internal class NoteListReopenHandler(
    private val noteAdapter: AdapterDialogNoteList,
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
    private val result: ((status: Int, isReLoadNoteList: Boolean) -> Unit)?,
    private val albumSelected: ((MutableList<String>) -> Unit) -> Unit,
    private val proSendListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // This is the same guard as in the item-removed handler, so an emptied list is never shown
        // again.
        if (noteAdapter.data.size > 0) {
            helper.showNoteListDialog(
                tabKey, appId, appType, questionId, noteType, sheetId, sheetTypeId, isMy,
                keyWord, result, albumSelected, proSendListener
            )
        }
    }
}
