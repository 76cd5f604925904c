/*
 * Confirm handler for setting a comment's like or collect count: it reads a whole number from the
 * EditText and rejects zero or invalid input with a toast. Otherwise it sends the edit request on
 * an IO thread; on success the count string reaches editCollDiggCount on the main thread, and a
 * failure shows a toast.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class EnterNumAction(
    private val text: EditText,
    private val helper: LeaveMessageDialogHelper,
    private val tempCommentData: TempCommentData,
    private val tabKey: String,
    private val isColl: Boolean,
    private val appID: String,
    private val appType: String,
    private val dialog: CustomDialog,
    private val editCollDiggCount: ((diggCount: String) -> Unit)?
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // Text that is not an integer or is beyond Int range turns into 0, so "abc" or
        // "99999999999" both lead to the prompt toast.
        val count = checkNullOrEmptyReturn0(text.text.toString()).toIntOrNull() ?: 0
        if (count <= 0) {
            ToastUtils.showShort("请输入数量")
        } else {
            val disposables = helper.compositeDisposable
            disposables.add(
                AllModelSingleton.getCommentModel()
                    .editSheetCommentDiggColl(
                        tempCommentData.comment_id ?: "",
                        tabKey,
                        if (isColl) count.toString() else "",
                        if (!isColl) count.toString() else "",
                        appID, appType
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { editCollDiggCount?.invoke(count.toString()) }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }
                    )
            )
            // The dialog closes as soon as the request is sent, before any reply.
            dialog.doDismiss()
        }
    }
}
