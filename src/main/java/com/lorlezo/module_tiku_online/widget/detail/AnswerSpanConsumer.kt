/*
 * Main-thread success handler for the answer parse: it puts the built spannable into
 * tv_top_explain, then passes that view to getQuestionImages with an image map built from
 * bean.explainn and bean.question_img, and finally sets RTEditorMovementMethod.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil

import io.reactivex.functions.Consumer

/**
 * @des 解析结果回调
 */
internal class AnswerSpanConsumer(private val layout: ExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_top_explain.text = t
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.explainn, bean.question_img), layout.tv_top_explain)
        layout.tv_top_explain.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
