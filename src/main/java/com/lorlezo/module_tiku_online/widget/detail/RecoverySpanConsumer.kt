/*
 * Main-thread success handler for the recovery parse: it sets the spannable on tv_recovery, passes
 * that view to getQuestionImages with an image map from bean.recovery and bean.question_img, then
 * sets RTEditorMovementMethod.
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
internal class RecoverySpanConsumer(private val layout: ExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_recovery.text = t
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.recovery, bean.question_img), layout.tv_recovery)
        layout.tv_recovery.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
