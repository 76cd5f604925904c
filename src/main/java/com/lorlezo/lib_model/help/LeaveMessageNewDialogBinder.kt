package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import kotlin.jvm.internal.Ref

/**
 * Works like LeaveMessageEditDialogBinder. selectImgPath is kept as the same Ref object, so
 * bindNewMessageDialog sees path changes made through any other holder of that Ref.
 */
class LeaveMessageNewDialogBinder(private val title: String, private val subtitle: String, private val selectImgPath: Ref.ObjectRef<String>, private val contentIn: String, private val helper: LeaveMessageDialogHelper, private val onAlbumSelected: ((((String) -> Unit)) -> Unit)?, private val appId: String, private val appType: String, private val sheetId: String, private val sheetTypeId: String, private val onResult: ((Int, CommentListItemBean, Boolean) -> Unit), private val isEditMode: Boolean, private val commentId: String, private val onCancel: (() -> Unit)) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        LeaveMessageDialogHelper.bindNewMessageDialog(title, subtitle, selectImgPath, contentIn, helper, onAlbumSelected, appId, appType, sheetId, sheetTypeId, onResult, isEditMode, commentId, onCancel, dialog, view)
    }
}
