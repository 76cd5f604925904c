/*
 * Runs the delete once a confirmation supplies a day count and gag flag, sending the stored page
 * and sheet ids plus the comment's id, author id and time to helper.deleteComment.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

/**
 * 删除并禁言动作（带天数参数）
 */
class DeleteCommentWithDayAction(
    private val helper: CommentDialogHelper,
    private val tabKey: String,
    private val commentSource: String,
    private val appID: String,
    private val appType: String,
    private val questionId: String,
    private val sheetID: String,
    private val sheetType: String,
    private val tempCommentData: TempCommentData,
    private val result: ((Int, Boolean) -> Unit)?,
    private val isOfficial: Boolean
) : (String, Boolean) -> Unit {
    override fun invoke(day: String, isGag: Boolean) {
        // The extra true argument is passed by position right after isGag, and a null c_time is
        // sent as an empty string.
        helper.deleteComment(
            tabKey,
            commentSource,
            appID,
            appType,
            questionId,
            sheetID,
            sheetType,
            tempCommentData.comment_id,
            tempCommentData.to_user_id,
            result,
            day,
            isGag,
            true,
            isOfficial,
            tempCommentData.c_time ?: ""
        )
    }
}
