/*
 * Checks the comment text and the selected image when the submit view is tapped, then takes one of
 * two routes. A new comment that passes the input checks goes to CommentHelper.checkUserInfo with
 * a NotNeedEditListener. An edit with everything cleared deletes the comment. Any other edit must
 * pass a 24-hour limit and the same input checks, then goes to checkUserInfo with an
 * EditCommentCheckListener. selectImgPath is a shared Ref, so the listener reads whatever path it
 * holds at that moment.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import kotlin.jvm.internal.Ref

/**
 * 发布评论时对评论内容的核查
 */
class AddCommentSubmitAction(val contentEdit: EditText,val isEdit:Boolean,val selectImgPath: Ref.ObjectRef<String>,val helper: LeaveMessageDialogHelper,val dialog:CustomDialog,val appId: String, val appType: String,val sheetId: String,val sheetTypeId: String,val commentId: String,
                             val result: (Int, CommentListItemBean,Boolean) -> Unit,val ifOff:Boolean,val cTime: String): (TextView) -> Unit {
    override fun invoke(it: TextView) {
        val s = contentEdit.text.toString()
        if(!isEdit){
            //新增评论入口
            if (s.isEmpty() && selectImgPath.element.isEmpty()) {
                ToastUtils.showShort("评论内容不能为空")
                return
            } else if (selectImgPath.element.isEmpty() && (s.length < 3 || s.trim().isEmpty())) {
                // Only reached when no image is selected. For example, "ab" fails the length test
                // and "   " fails the trim test, while "abc" passes.
                ToastUtils.showShort("评论不能少于3个字")
                return
            }
            CommentHelper().checkUserInfo(helper.context,
                NotNeedEditListener(dialog,selectImgPath,helper,s,appId,appType,sheetId,sheetTypeId,commentId,result)
            )
        }else{
            //编辑评论入口
            if (contentEdit.text.isNullOrEmpty() && selectImgPath.element.isEmpty()) {
                dialog.doDismiss()
                // Clearing both the text and the image during an edit turns the edit into a
                // delete, and this happens before the 24-hour check.
                helper.deleteComment(appId,appType,sheetId, sheetTypeId,commentId,"",result, isOfficial = ifOff, pubTime = cTime)
            } else {
                //发布超过24小时的评论不可编辑
                if(TimeUtils.getNowMills() - cTime.checkNullOrEmptyReturn0().toLong()*1000>=86400000L && !ifOff){
                    // cTime is in seconds and is scaled to milliseconds. For example, a comment
                    // posted 90000 s ago gives 90,000,000 ms, which is at least 86,400,000, so the
                    // edit is refused unless ifOff is set.
                    ToastUtils.showShort("发布评论超过24小时，不可编辑")
                    return
                }
                if (s.isEmpty() && selectImgPath.element.isEmpty()) {
                    ToastUtils.showShort("评论内容不能为空")
                    return
                } else if (selectImgPath.element.isEmpty() && (s.length < 3 || s.trim().isEmpty())) {
                    ToastUtils.showShort("评论不能少于3个字")
                    return
                }
                CommentHelper().checkUserInfo(helper.context,
                    EditCommentCheckListener(dialog,selectImgPath,helper,s,sheetId,sheetTypeId,commentId,appId,appType,result)
                )
            }
        }
    }

}
