/*
 * Report handler for a comment: on click it fetches the report reasons for the user, app and tab
 * on an IO thread, then on the main thread opens a CommentReportDialog listing them. Submitting a
 * reason sends it with the comment's id through the helper. The options dialog is closed right
 * away, without waiting for the fetch.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class CommentReportListAction(
    private val appID: String,
    private val appType: String,
    private val tabKey: String,
    private val helper: LeaveMessageDialogHelper,
    private val dialog: CustomDialog?,
    private val tempCommentData: TempCommentData
) : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        // The subscription lives in the helper's shared CompositeDisposable, so its lifetime
        // follows the helper, not this action.
        val disposables = helper.compositeDisposable
        disposables.add(
            AllModelSingleton.getCommentModel()
                .getReportList(
                    UserUtils.getUserIDByAppId(appID),
                    appID, appType, tabKey
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        CommentReportDialog(helper.context).apply {
                            show()
                            setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener{
                                override fun submit(reportItemBean: OnLineReportData, reportContent: String) {
                                    // Sends the picked reason and free text with the comment id,
                                    // then closes the report dialog without waiting for the report
                                    // call.
                                    helper.addCommentReport(
                                        reportItemBean,
                                        reportContent,
                                        tabKey,
                                        appID,
                                        appType,
                                        tempCommentData.comment_id
                                    )
                                    dismiss()
                                }
                            })
                            // The reasons listed come from the fetched response's list.
                            setData(it.list)
                            // The header quotes the comment as "@nickname:content", so nickname
                            // Ann with content hello shows "@Ann:hello".
                            setReportCommentInfo("@${tempCommentData.nickname}:${tempCommentData.content}")
                        }
                    }, {
                    }
                )
        )
        dialog?.doDismiss()
    }
}
