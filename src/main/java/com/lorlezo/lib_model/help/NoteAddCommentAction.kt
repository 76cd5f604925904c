/*
 * Replaces the current dialog with the add-comment dialog for a sheet. It dismisses cDialog, then
 * builds a CommentDialogHelper on the helper's context and opens the comment editor with the app
 * ids, sheet id and chapter id, where a null chapter id becomes an empty string. The outcome is
 * reported through result.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

internal class NoteAddCommentAction(private val cDialog: CustomDialog,
                                    private val helper: CheatQDialogHelper,
                                    private val chapterId: String?,
                                    private val appId: String,
                                    private val appType: String,
                                    private val sheetId: String,
                                    private val result: (code:Int,boolean:Boolean)->Unit,
                                    private val albumSelected: (submitListener:(pictures:List<String>)->Unit)->Unit):Function1<XUILinearLayout,Unit>{
    override fun invoke(p1: XUILinearLayout) {
        cDialog.doDismiss()
        // The album picker is wrapped because the comment dialog's callback takes a MutableList,
        // so each List the picker delivers is copied with toMutableList before being passed on.
        CommentDialogHelper(helper.mContext).showAddCommentDialog(
            "sheet",
            "",
            "",
            "small_copy",
            null,
            appId,
            appType,
            "",
            sheetId,
            "",
            "", "",
            false,
            "",
            false,
            "",
            "",
            chapterId?:"",
            false,
            result,null,null,albumSelected?.let { pick -> { callback: (MutableList<String>) -> Unit -> pick { callback(it.toMutableList()) } } },null,null)
    }
}
