/*
 * Connects the report dialog's submit event to helper.addCommentReport, adding the stored page
 * ids, message flag and type, and then closes the dialog.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog

/**
 * 举报提交回调
 */
class ReportSubmitCallback(
    private val helper: CommentDialogHelper,
    private val tabKey: String,
    private val commentSource: String,
    private val appID: String,
    private val appType: String,
    private val tempCommentData: TempCommentData,
    private val isMessage: Boolean,
    private val tType: String,
    private val reportDialog: CommentReportDialog
) : CommentReportDialog.ReportSubmitListener {
    override fun submit(reportItemBean: OnLineReportData, reportContent: String) {
        // A null question_id is sent as an empty string, while comment_id is passed unchanged.
        helper.addCommentReport(
            reportItemBean,
            reportContent,
            tabKey,
            commentSource,
            appID,
            appType,
            tempCommentData.question_id ?: "",
            tempCommentData.comment_id,
            isMessage,
            tType
        )
        // The dialog closes once addCommentReport returns, whatever that call does with the
        // report.
        reportDialog.dismiss()
    }
}
