/*
 * Sends the same delete request as DeleteCommentWithDayAction but ignores the day and isGag it
 * receives, so the helper's defaults apply; the shared (String, Boolean) shape lets either class
 * serve as a delete listener.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData

/**
 * 删除评论动作（不带天数参数）
 */
class DeleteCommentWithoutDayAction(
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
    /**
     * The parameter that the day variant sets to true is skipped here too and takes its default; a
     * null c_time becomes an empty string.
     */
    override fun invoke(day: String, isGag: Boolean) {
        // 天数与禁言参数使用默认值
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
            isOfficial = isOfficial,
            cTime = tempCommentData.c_time ?: ""
        )
    }
}
