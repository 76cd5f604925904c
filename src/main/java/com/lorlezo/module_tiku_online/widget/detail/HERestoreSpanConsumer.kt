package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil

import io.reactivex.functions.Consumer

/**
 * Shows the built restore text in tv_restore, loads images mapped from restoren and question_img,
 * then sets the movement method for span taps.
 */
internal class HERestoreSpanConsumer(private val layout: HEExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(builder: SpannableStringBuilder?) {
        layout.tv_restore.setText(builder)
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.restoren, bean.question_img), layout.tv_restore)
        layout.tv_restore.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
