package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Where a note written from a question's text comes from. */
object BaseConstants {
    /** Copied from the explanation (解析). */
    const val SAVE_NOTE_SOURCE_JX = "1"
}

object ExtensionsApKtx {
    fun e(msg: String) {
        LogUtils.e(msg)
    }
}

/**
 * "抄笔记" on the explanation: the selected text goes into the add-note dialog of the current
 * question bank; afterwards the question's notes are read again to learn its note id.
 */
object TiKuViewHelper {
    class NoteState(val note_id: String)

    /**
     * [onAdded] runs when a new note was saved; [onSaved] then gets the question id, to be passed
     * on to [updateNotes].
     */
    fun saveNote(context: Context?, content: String?, questionId: String?, noteType: String, tabKey: String,
                 sheetId: String, onAdded: () -> Unit, onSaved: (String) -> Unit) {
        val activity = context as? AppCompatActivity ?: return
        NoteDialogHelper(activity).showAddNewNoteDialog(tabKey, "", content,
                TiKuOnLineHelper.getCurrentAppId(), TiKuOnLineHelper.getCurrentAppType(),
                questionId ?: "", noteType, sheetId,
                result = { type, _, _ ->
                    if (type == 0) onAdded()
                    onSaved(questionId ?: "")
                })
    }

    /** Reads the first note of the question; its id is "" when it has none. */
    fun updateNotes(context: Context?, questionId: String, success: (BaseObjectDto<NoteState>?) -> Unit,
                    fail: (String) -> Unit) {
        val appId = TiKuOnLineHelper.getCurrentAppId()
        AllModelSingleton.getIiKuLineModel().getNoteListByQuestionID(UserUtils.getUserIDByAppId(appId),
                appId, TiKuOnLineHelper.getCurrentAppType(), "", questionId, BaseConstants.SAVE_NOTE_SOURCE_JX, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    success(BaseObjectDto("200", NoteState(it.firstOrNull()?.id ?: ""), "", ""))
                }, {
                    fail(it.message ?: "")
                })
    }
}
