/*
 * Handles the comment item of the question menu. It closes the menu and opens an add-comment
 * dialog for this question. That dialog gets a CheatQMenuRefreshAction as its dismissListener,
 * whose invoke reopens the question menu through helper.showQMenuDialog with the same question,
 * IDs and listeners. The result and albumSelected callbacks go to both the comment dialog and the
 * reopened menu.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

class CheatQMenuCommentAction(
    private val dialog: CustomDialog,
    private val helper: CheatQDialogHelper,
    private val chapterId: String?,
    private val bean: CSQuestionBean,
    private val appId: String,
    private val appType: String,
    private val sheetId: String,
    private val result: ((commentId: Int, isHasLike: Boolean) -> Unit)?,
    private val albumSelected: (result: (imgs: MutableList<String>) -> Unit) -> Unit,
    private val scribeLis: ((isScribe: Boolean) -> Unit)?,
    private val playLis: (() -> Unit)?,
    private val shareLis: (() -> Unit)?,
    private val jcLis: (() -> Unit)?
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // The menu is closed first, so the comment dialog does not open on top of it.
        dialog.doDismiss()
        // This dialog helper is built from the same context as the menu helper.
        val commentHelper = CommentDialogHelper(helper.mContext)
        // A null chapterId is sent as an empty string, and a null question_id as
        // an empty question ID.
        commentHelper.showAddCommentDialog(
            tabKey = "sheet",
            commentSource = "small_copy",
            appId = appId,
            appType = appType,
            questionId = bean.question_id ?: "",
            sheetId = sheetId,
            chapterId = chapterId ?: "",
            result = result,
            albumSelected = albumSelected,
            dismissListener = CheatQMenuRefreshAction(
                helper,
                bean,
                appId,
                appType,
                chapterId,
                sheetId,
                scribeLis,
                playLis,
                shareLis,
                jcLis,
                result,
                albumSelected
            )
        )
    }
}
