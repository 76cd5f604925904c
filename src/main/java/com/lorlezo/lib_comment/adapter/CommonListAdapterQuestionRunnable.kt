/*
 * Formats an online question title into a TextView when run, passing LatexUtil the title from a
 * shared reference, the bean's latex_data and the view's current width.
 */
package com.lorlezo.lib_comment.adapter

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import kotlin.jvm.internal.Ref

internal class CommonListAdapterQuestionRunnable(
    private val textView: TextView,
    private val titleRef: Ref.ObjectRef<String>,
    private val questionBean: OnlineQuestionBean
) : Runnable {
    override fun run() {
        uiThread {
            // The title is read when run executes, so later changes to the reference are seen; the
            // width is 0 if the view has not been laid out yet.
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
