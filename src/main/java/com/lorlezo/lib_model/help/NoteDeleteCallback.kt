/*
 * Serves as the confirm callback for deleting one note. On confirmation it picks a delete request
 * by tab key and sheet type, runs it on the IO scheduler and handles the reply on the main thread.
 * A success removes the note from the adapter and, once the list is empty, reports code 3 with
 * false through result and dismisses the dialog. A failure only shows a toast. The subscription
 * joins the helper's composite disposable, so its lifetime follows the helper.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.shortToast
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NoteDeleteCallback(
        private val tabKey: String,
        private val model: TiKuLineModel,
        private val sheetId: String,
        private val sheetTypeId: String,
        private val itemNote: NoteListBean,
        private val appId: String,
        private val appType: String,
        private val helper: NoteDialogHelper,
        private val noteAdapter: AdapterDialogNoteList,
        private val result: ((Int, Boolean) -> Unit)?,
        private val dialog: CustomDialog
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // A false confirmation does nothing, and no request is sent.
        if (confirmed) {
            // The three sheet tabs share one sheet-level delete, and every other tab key falls to
            // the else branch.
            val observable = when (tabKey) {
                "sheet",
                "sheet_muster",
                "man_machine" -> {
                    // A null note id is sent as an empty string in every branch.
                    model.deleteSheetNote(sheetId, sheetTypeId, itemNote.id ?: "", appId, appType)
                }
                else -> {
                    if (sheetTypeId == "100") {
                        //该类型不传userId
                        AllModelSingleton.tiKuEnModel.deleteEnQuestionNote(sheetId, itemNote.id ?: "", appId, appType)

                    } else {
                        // Here tabKey itself goes out as a request argument, along with the user
                        // id looked up for appId.
                        model.deleteNote(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, itemNote.id ?: "")
                    }
                }
            }
            helper.compositeDisposable.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        "删除成功".shortToast(helper.context)
                        noteAdapter.remove(itemNote)
                        // The size is checked after removal, so deleting the last note (1 to 0)
                        // closes the dialog, and otherwise it stays open.
                        if (noteAdapter.data.size <= 0) {
                            result?.let { it(3, false) }
                            dialog.doDismiss()
                        }
                    }, {
                        "删除失败".shortToast(helper.context)
                    }))
        }
    }
}
