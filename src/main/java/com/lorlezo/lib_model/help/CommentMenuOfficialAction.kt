/*
 * A menu delete action whose dialog depends on isOfficial. Official comments get the gag/delete
 * dialog with gagging off, wired to CommentMenuDeleteWithDayAction. All others get a plain
 * confirmation wired to CommentMenuDeleteConfirmAction. In both cases the menu dialog closes once
 * the next dialog has been requested.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData

class CommentMenuOfficialAction(private val isOfficial: Boolean,private val helper: LeaveMessageDialogHelper, private val tempCommentData: TempCommentData,private val dialog:CustomDialog, private val appID: String, private val appType: String,private val sheetID: String,private val sheetType: String,private val result: (Int, CommentListItemBean,Boolean) -> Unit): (LinearLayout) -> Unit{
    override fun invoke(it: LinearLayout) {
        if(isOfficial){
            helper.showGagDeleteDialog(tempCommentData,isOfficial,isGag = false,"",CommentMenuDeleteWithDayAction(helper,appID, appType,sheetID, sheetType,  tempCommentData,result,isOfficial))
        }else{
            // The prompt asks the user to confirm deleting this comment.
            helper.showDeleteDialog(tempCommentData,isOfficial,"确定删除此条评论吗？") { day, cb ->
                CommentMenuDeleteConfirmAction(helper, appID,  appType, sheetID,sheetType, tempCommentData, result, isOfficial).invoke(day, cb)
            }
        }
        dialog.doDismiss()
    }
}
