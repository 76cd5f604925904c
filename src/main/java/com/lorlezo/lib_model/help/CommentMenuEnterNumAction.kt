/*
 * A menu action that opens the helper's number-entry dialog for this comment, always as
 * non-official, and then closes the menu. The new value comes back through editCollDiggCount.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.TempCommentData

/**
 * 点击菜单按钮的修改数量
 */
class CommentMenuEnterNumAction(val helper: LeaveMessageDialogHelper, val tabKey: String, val appID: String,
                                val appType: String, val tempCommentData: TempCommentData, val editCollDiggCount: (String) -> Unit, val dialog:CustomDialog): (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        helper.showEnterNumDialog(tabKey,appID,appType,tempCommentData,isOfficial = false,editCollDiggCount)
        dialog.doDismiss()
    }
}
