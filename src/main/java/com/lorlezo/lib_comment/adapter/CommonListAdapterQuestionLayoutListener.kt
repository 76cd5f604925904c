/*
 * Formats an online question title into a TextView after a global layout pass, so the width given
 * to LatexUtil is the laid-out one; the title comes from a shared reference and the formula data
 * from the question bean.
 */
package com.lorlezo.lib_comment.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import kotlin.jvm.internal.Ref

internal class CommonListAdapterQuestionLayoutListener(
    private val view: View,
    private val textView: TextView,
    private val titleRef: Ref.ObjectRef<String>,
    private val questionBean: OnlineQuestionBean
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so it runs once; otherwise each later layout pass, including one caused by
        // setting the text, would format again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            textView.text = LatexUtil.formatText(
                textView.context,
                titleRef.element,
                SpannableStringBuilder(titleRef.element),
                questionBean.latex_data, textView.width
            )
            textView.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }
}
