/*
 * Checks a comment typed into an EditText, together with an optional picture path, before the
 * dialog is dismissed. The text and path then go to the add callback or the edit callback,
 * depending on isEdit.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

import kotlin.jvm.internal.Ref

class CommentSubmitListener(
    private val contentEdit: EditText,
    private val isEdit: Boolean,
    private val cTime: String,
    private val isOff: Boolean,
    private val selectImgPath: Ref.ObjectRef<String>,
    private val dialog: CustomDialog,
    private val addCListener: ((String, String) -> Unit)?,
    private val editCListener: ((String, String) -> Unit)?
) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        val s = contentEdit.text.toString()
        if (isEdit) {
            // cTime is read as seconds and multiplied by 1000 to compare with current
            // milliseconds; 86400000 ms is 24 hours, and isOff skips this limit.
            if (TimeUtils.getNowMills() - (cTime.checkNullOrEmptyReturn0()).toLong() * 1000 >= 86400000 && !isOff) {
                ToastUtils.showShort("发布超过24小时，不可编辑")
                return
            }
        }
        if (s.isEmpty()&&selectImgPath.element.isEmpty()) {
            ToastUtils.showShort("评论内容不能为空")
            return
        }
        if (selectImgPath.element.isEmpty()) {
            // These text rules apply only when there is no picture: "ab" fails on length and "   "
            // fails on trim.
            if (s.length < 3 || s.trim().isEmpty()) {
                ToastUtils.showShort("评论不能少于3个字")
                return
            }
        }
        if (!isEdit) {
            dialog.doDismiss()
            addCListener?.invoke(s,selectImgPath.element)

        } else {
            dialog.doDismiss()
            editCListener?.invoke(s,selectImgPath.element)
        }
    }
}
