/*
 * The callback for the official gag/delete dialog. It hands the chosen day value and checkbox flag
 * to helper.deleteComment, together with the comment's ids and publish time.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData

class CommentMenuDeleteWithDayAction(private val helper: LeaveMessageDialogHelper, private val appID: String, private val appType: String, private val sheetID: String, private val sheetType: String, private val tempCommentData: TempCommentData, private val result: (Int, CommentListItemBean,Boolean) -> Unit, private val isOfficial:Boolean): (String,Boolean) -> Unit {
    override fun invoke(day: String, cb: Boolean) {
        // These trailing arguments are positional, so they must follow deleteComment's parameter
        // order, ending with canSend, isOfficial and pubTime.
        helper.deleteComment(appID,appType,sheetID, sheetType, tempCommentData.comment_id,tempCommentData.to_user_id,result
            ,day, cb, true, isOfficial, tempCommentData.c_time?:"")
    }

}
