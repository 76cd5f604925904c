package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil

import io.reactivex.functions.Consumer

/**
 * Shows the built explanation in tv_explain, loads images mapped from explainn and question_img,
 * then sets the movement method for span taps.
 */
internal class ExplainConsumer(private val layout: HEExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(builder: SpannableStringBuilder?) {
        layout.tv_explain.setText(builder)
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.explainn, bean.question_img), layout.tv_explain)
        layout.tv_explain.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
