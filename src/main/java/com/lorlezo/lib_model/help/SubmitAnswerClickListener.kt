/*
 * Submits the typed answer with the current image path: edits always dismiss and submit, even when
 * blank, while new answers need text or an image.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

/**
 * 提交回答按钮点击监听
 */
class SubmitAnswerClickListener(
    private val contentEdit: EditText,
    private val isEdit: Boolean,
    private val selectImgPath: Ref.ObjectRef<String>,
    private val dialog: CustomDialog,
    private val addListener: ((String, String) -> Unit)?
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        val content = contentEdit.text.toString()
        if (isEdit) {
            dialog.doDismiss()
            addListener?.invoke(content, selectImgPath.element)
        } else {
            // For example, empty text with path "a.jpg" is submitted, but empty text with an empty
            // path only shows a toast and leaves the dialog open.
            if (content.isEmpty() && selectImgPath.element.isEmpty()) {
                ToastUtils.showShort("请输入答案后再提交")
            } else {
                dialog.doDismiss()
                addListener?.invoke(content, selectImgPath.element)
            }
        }
    }
}
