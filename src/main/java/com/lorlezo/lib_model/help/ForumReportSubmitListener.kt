/*
 * Bridges CommentReportDialog submissions to a Kotlin callback: the chosen report item and the
 * typed text go to reportCommitLis, and the report dialog closes afterwards even if that callback
 * is null.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog

class ForumReportSubmitListener(
    val reportCommitLis: ((reportItemBean: OnLineReportData?, inputStr: String) -> Unit)?,
    val reportDialog: CommentReportDialog
) : CommentReportDialog.ReportSubmitListener {
    override fun submit(reportItemBean: OnLineReportData, reportContent: String) {
        reportCommitLis?.invoke(reportItemBean, reportContent)
        reportDialog.dismiss()
    }

}
