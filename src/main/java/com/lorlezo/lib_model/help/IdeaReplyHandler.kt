/*
 * Handles the reply button on an idea row and chooses its path by the reply count. With no replies
 * yet, it opens an add-comment dialog addressed to the idea's author. Otherwise it opens the reply
 * screen for that idea. Only the dialog path updates the row's reply count when a reply is added;
 * the reply-screen path leaves the row unchanged. Both paths use cheatHelper's context.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.util.ARouterUtils

/**
 * 回复按钮。
 */
internal class IdeaReplyHandler(
    private val cheatHelper: CheatQDialogHelper,
    private val bean: CSQuestionBean,
    private val chapterId: String?,
    private val appId: String,
    private val appType: String,
    private val sheetId: String,
    private val albumSelected: ((MutableList<String>) -> Unit) -> Unit,
    private val ideasAdapter: CommonIdeasAdapter
) : (CommentListItemBean, Int) -> Unit {

    override fun invoke(item: CommentListItemBean, position: Int) {
        // The check compares strings, so only a count that reads exactly "0" takes the dialog
        // path, while "3" goes to the reply screen.
        if (item.reply_num.checkLessThan0Return0() == "0") {
            val dialogHelper = CommentDialogHelper(cheatHelper.mContext)
            dialogHelper.showAddCommentDialog(
                "sheet",
                item.user_id ?: "",
                item.nickname + " ",
                "small_copy",
                null,
                appId,
                appType,
                bean.question_id ?: "",
                sheetId,
                "110",
                item.comment_id ?: "",
                chapterId = chapterId ?: "",
                result = { _, isAdd ->
                    if (isAdd) {
                        // This runs only when the dialog reports an added reply: the count is
                        // parsed, raised by one and stored as text before this row is redrawn.
                        item.reply_num =
                            (item.reply_num.checkLessThan0Return0().toInt() + 1).toString()
                        ideasAdapter.notifyItemChanged(position)
                    }
                },
                albumSelected = albumSelected
            )
        } else {
            ARouterUtils.goToCommentReplyActivity(
                item.comment_id ?: "",
                "sheet",
                "sheet",
                "small_copy",
                item.user_id ?: "",
                sheetId,
                "110",
                bean.question_id ?: "",
                appType,
                appId,
                false,
                item.chapter_id,
                context = cheatHelper.mContext
            )
        }
    }
}
