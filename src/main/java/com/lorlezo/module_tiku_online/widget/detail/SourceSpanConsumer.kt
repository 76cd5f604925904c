/*
 * Main-thread success handler for the source parse: it sets tv_source's text and
 * RTEditorMovementMethod, and unlike the other span consumers it takes no bean and makes no
 * getQuestionImages call.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.help.RTEditorMovementMethod

import io.reactivex.functions.Consumer

/**
 * @des 解析结果回调
 */
internal class SourceSpanConsumer(private val layout: ExplainLayout) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_source.setText(t)
        layout.tv_source.movementMethod = RTEditorMovementMethod.getInstance()
    }
}
