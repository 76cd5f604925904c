/*
 * Confirms a manually entered digg or collect count for one comment. It parses the EditText, sends
 * the count to one of two models chosen by commentSource, and on success reports it through
 * editCollDiggCount on the main thread. Each request goes into the helper's compositeDisposable,
 * and the dialog closes as soon as the request starts.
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

class EnterNumConfirmClick(private val thisApply:EditText,
                           private val commentSource:String,
                           private val helper: CommentDialogHelper,
                           private val tabKey:String,
                           private val tempCommentData: TempCommentData,
                           private val appID:String,
                           private val appType:String,
                           private val isColl:Boolean,
                           private val dialog: CustomDialog,
                           private val editCollDiggCount: ((Boolean, Int) -> Unit)?):(TextView?)->Unit {
    override fun invoke(p1: TextView?) {


        // Empty input, or text that isn't an Int such as "1.5", is read as 0, which fails the
        // positive check below.
        val number = thisApply.text.toString().checkNullOrEmptyReturn0().toIntOrNull() ?: 0
        // Only a positive count sends a request; 0 or a negative entry such as "-3" falls through
        // to the prompt toast.
        if (number > 0) {
            // The small_copy source goes to the tiKuSC model, which takes one count with no split
            // by isColl.
            if (commentSource == "small_copy") {
                helper.compositeDisposable.add(
                    AllModelSingleton.tiKuSCModel.updateDiggNum(
                        tabKey, tempCommentData.comment_id, number.toString(),
                        appID, appType
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The local count changes only after the request succeeds; errors show
                            // a toast.
                            editCollDiggCount?.invoke(isColl, number)
                        }, { ToastUtils.showShort("修改失败") })
                )
            } else {
                // Other sources use the comment model, which gets the count as the third argument
                // when isColl is true and as the fourth otherwise, with an empty string in the
                // other slot; for isColl false and 12, these are "" and "12".
                helper.compositeDisposable.add(
                    AllModelSingleton.getCommentModel().editCommentDiggColl(
                        tempCommentData.comment_id.orEmpty(),
                        tabKey,
                        if (isColl) number.toString() else "",
                        if (!isColl) number.toString() else "",
                        appID,
                        appType
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            editCollDiggCount?.invoke(isColl, number)
                        }, { ToastUtils.showShort("修改失败") })
                )
            }
            // The dialog closes right after the request starts rather than after it completes, so
            // a failure shows only the toast.
            dialog.doDismiss()
        } else {
            ToastUtils.showShort("请输入数量")
        }
    }
}
