package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil

import io.reactivex.functions.Consumer

/**
 * Shows the built recovery text in tv_recovery, loads images mapped from recovery and
 * question_img, then sets the movement method for span taps.
 */
internal class HERecoverySpanConsumer(private val layout: HEExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(builder: SpannableStringBuilder?) {
        layout.tv_recovery.setText(builder)
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.recovery, bean.question_img), layout.tv_recovery)
        layout.tv_recovery.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
