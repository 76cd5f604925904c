package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import android.widget.ImageView

/**
 * Holds the dialog's arguments until CustomDialog binds its view. onBind then passes them
 * unchanged, plus the dialog and its view, to LeaveMessageDialogHelper.bindEditMessageDialog.
 */
class LeaveMessageEditDialogBinder(private val isEditMode: Boolean, private val isReply: Boolean, private val helper: LeaveMessageDialogHelper, private val contentIn: String, private val appId: String, private val appType: String, private val commentData: TempCommentData, private val onAlbumSelected: ((((String) -> Unit)) -> Unit)?, private val sheetId: String, private val sheetTypeId: String, private val commentId: String, private val onResult: ((Int, CommentListItemBean, Boolean) -> Unit), private val onClear: ((ImageView) -> Unit)) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        LeaveMessageDialogHelper.bindEditMessageDialog(isEditMode, isReply, helper, contentIn, appId, appType, commentData, onAlbumSelected, sheetId, sheetTypeId, commentId, onResult, onClear, dialog, view)
    }
}
