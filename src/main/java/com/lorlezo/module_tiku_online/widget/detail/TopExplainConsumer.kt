/*
 * Shows a finished top explanation span on the main thread. It sets the span on tv_top_explain,
 * asks the layout for question images mapped from explainn and question_img, then installs
 * RTEditorMovementMethod on the view.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil
import io.reactivex.functions.Consumer

internal class TopExplainConsumer(private val layout: HEExplainLayout,
                                  private val bean:  QuestionBean):
        Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder?) {
        layout.tv_top_explain.text = t
        // The images target tv_top_explain only after its text has been set.
        layout.getQuestionImages(
                QuestionImgUtil.getImageMap(bean.explainn,bean.question_img),
                layout.tv_top_explain)
        layout.tv_top_explain.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
