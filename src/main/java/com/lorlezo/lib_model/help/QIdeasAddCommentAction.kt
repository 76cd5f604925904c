/*
 * Swaps the ideas dialog for the add-comment dialog in idea mode for one question, then brings the
 * ideas dialog back afterwards. It dismisses cDialog and opens the editor with the question id,
 * sheet id and chapter id, where a null chapter id becomes an empty string. The album picker is
 * forwarded unchanged.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

internal class QIdeasAddCommentAction(private val cDialog:CustomDialog,
                                      private val helper: CheatQDialogHelper,
                                      private val chapterId: String?,
                                      private val bean: CSQuestionBean,
                                      private val appId: String,
                                      private val appType: String,
                                      private val sheetId: String,
                                      private val albumSelected: (submitListener:(pictures:List<String>)->Unit)->Unit,
                                      private val userId: String,
                                      private val adList: List<SheetADBean>,
                                      private val result: (code:Int,boolean:Boolean)->Unit):Function1<XUILinearLayout,Unit>{
    override fun invoke(p1: XUILinearLayout) {
        cDialog.doDismiss()
        // The comment dialog reports to QIdeasResultListener rather than to result. result, userId
        // and adList are kept only so the reopened ideas dialog is built with the same arguments
        // as the one just dismissed.
        CommentDialogHelper(helper.mContext).showAddCommentDialog(
            "sheet",
            null,
            null,
            "small_copy",
            null,
            appId,
            appType,
            bean.question_id?:"",
            sheetId,null,null, null,
            false,
            null,
            false,
            null,
            null,
            chapterId?:"",isIdea = true,QIdeasResultListener,
            null,
            null,
            albumSelected,{
                // reopen the ideas dialog once the comment dialog is closed
                helper.showQIdeasDialog(
                    bean,
                    appId,
                    appType,
                    userId,
                    chapterId,
                    sheetId,
                    adList,
                    result,
                    albumSelected
                )
            },null)
    }
}
