/*
 * Main-thread success handler for the restore parse: it sets the spannable on tv_restore, passes
 * that view to getQuestionImages with an image map from bean.restoren and bean.question_img, then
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
internal class RestoreSpanConsumer(private val layout: ExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_restore.text = t
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.restoren, bean.question_img), layout.tv_restore)
        layout.tv_restore.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
