/*
 * Shows the comment menu for one idea row. It marks whether the row's author is the current user,
 * then opens a CommentDialogHelper menu for this question. The like and long-press handlers it
 * passes receive the same row item, adapter and position.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.util.UserUtils

class CheatQIdeasCommentAction(
    private val appId: String,
    private val helper: CheatQDialogHelper,
    private val bean: CSQuestionBean,
    private val chapterId: String?,
    private val appType: String,
    private val sheetId: String,
    private val albumSelected: (result: (imgs: MutableList<String>) -> Unit) -> Unit,
    private val ideasAdapter: CommonIdeasAdapter,
    private val tvTempClick: TextView
) : (TempCommentData, CommentListItemBean, Int) -> Unit {
    override fun invoke(tempBean: TempCommentData, item: CommentListItemBean, position: Int) {
        // The row counts as the user's own when its user_id equals the ID stored for this appId.
        // The flag is set on tempBean before that object goes to the dialog as tempData.
        tempBean.myComment = item.user_id == UserUtils.getUserIDByAppId(appId)
        // This local shadows the constructor's helper. The right-hand side still reads the
        // property, but from here on `helper` means the new CommentDialogHelper.
        val helper = CommentDialogHelper(helper.mContext)
        // Adding comments is offered only when UserUtils.getBigIsOfficial() is true. A null
        // chapterId or question_id is sent as an empty string.
        helper.showNewCommentMenuDialog(
            pages = "sheet",
            questionID = bean.question_id ?: "",
            appId = appId,
            tId = appType,
            sheetId = sheetId,
            questionType = "110",
            classType = "small_copy",
            tempData = tempBean,
            allowAddComment = UserUtils.getBigIsOfficial(),
            chapterId = chapterId ?: "",
            allowInnerAlbum = true,
            albumSelected = albumSelected,
            likeResult = IdeasCommentClick(item, ideasAdapter, position, tvTempClick),
            showTopLis = IdeasCommentLongClick(
                item,
                ideasAdapter,
                position
            )
        )
    }
}
