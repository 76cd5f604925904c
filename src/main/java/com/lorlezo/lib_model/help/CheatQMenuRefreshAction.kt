/*
 * Reopens the question menu by passing the stored question, IDs and listeners back to
 * helper.showQMenuDialog. CheatQMenuCommentAction hands it to the add-comment dialog as that
 * dialog's dismissListener.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

class CheatQMenuRefreshAction(
    private val helper: CheatQDialogHelper,
    private val bean: CSQuestionBean,
    private val appId: String,
    private val appType: String,
    private val chapterId: String?,
    private val sheetId: String,
    private val scribeLis: ((isScribe: Boolean) -> Unit)?,
    private val playLis: (() -> Unit)?,
    private val shareLis: (() -> Unit)?,
    private val jcLis: (() -> Unit)?,
    private val result: ((commentId: Int, isHasLike: Boolean) -> Unit)?,
    private val albumSelected: (result: (imgs: MutableList<String>) -> Unit) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The last argument wraps albumSelected so that it accepts a callback that may be null.
        // Picked images are forwarded only when that callback is non-null, and dropped otherwise.
        helper.showQMenuDialog(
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
            { back -> albumSelected { imgs -> back?.invoke(imgs) } }
        )
    }
}
