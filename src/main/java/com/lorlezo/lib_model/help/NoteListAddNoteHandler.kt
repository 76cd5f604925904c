/*
 * Closes the current dialog and opens the add-note dialog for the same question and sheet, with
 * empty strings in four of its positional arguments. When the add dialog reports a result, the
 * caller's result callback gets that status with reload set to true, and then the note list dialog
 * is shown again. Dismissing the add dialog also reopens the list, but without calling result.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

/**
 * Holds every argument that showNoteListDialog needs, so the same list can be rebuilt after the
 * add dialog closes.
 */
internal class NoteListAddNoteHandler(
    private val dialog: CustomDialog,
    private val helper: NoteDialogHelper,
    private val tabKey: String,
    private val appId: String,
    private val appType: String,
    private val questionId: String,
    private val noteType: String,
    private val sheetId: String,
    private val sheetTypeId: String,
    private val albumSelected: ((MutableList<String>) -> Unit) -> Unit,
    private val proSendListener: () -> Unit,
    private val result: ((status: Int, isReLoadNoteList: Boolean) -> Unit)?,
    private val isMy: String,
    private val keyWord: String
) : (XUILinearLayout) -> Unit {
    override fun invoke(layout: XUILinearLayout) {
        dialog.doDismiss()
        helper.showAddNewNoteDialog(
            tabKey, "", "", appId, appType, questionId, noteType, sheetId,
            sheetTypeId, "", "",
            result = { status, noteId, imgUrl ->
                result?.invoke(status, true)
                helper.showNoteListDialog(
                    tabKey, appId, appType, questionId, noteType, sheetId, sheetTypeId, isMy,
                    keyWord, result, albumSelected, proSendListener
                )
            },
            albumSelected = albumSelected,
            dismissListener = {
                helper.showNoteListDialog(
                    tabKey, appId, appType, questionId, noteType, sheetId, sheetTypeId, isMy,
                    keyWord, result, albumSelected, proSendListener
                )
            },
            proSendListener = proSendListener
        )
    }
}
