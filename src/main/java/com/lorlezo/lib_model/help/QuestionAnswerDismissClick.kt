/*
 * Dismisses the held question dialog on click, ignoring the TextView passed in.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

class QuestionAnswerDismissClick(private val dialogQuestion: CustomDialog):(TextView?) ->Unit  {
    override fun invoke(p1: TextView?) {
        dialogQuestion.doDismiss()
    }
}
