/*
 * Main-thread success handler for the explanation parse: it sets the spannable on tv_explain,
 * hands that view to getQuestionImages with an image map from bean.explainn and bean.question_img,
 * then sets RTEditorMovementMethod.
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
internal class ExplainSpanConsumer(private val layout: ExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_explain.text = t
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.explainn, bean.question_img), layout.tv_explain)
        layout.tv_explain.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
