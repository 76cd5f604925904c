/*
 * Builds the top explanation span as a one-shot Observable source from the layout's position and
 * tv_top_explain's width.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import android.text.SpannableStringBuilder

internal class TopExplainSubscriber(
    private val layout: HEExplainLayout,
    private val bean: QuestionBean) :
        ObservableOnSubscribe<SpannableStringBuilder> {

    override fun subscribe(e: ObservableEmitter<SpannableStringBuilder>) {
        // Anything the builder throws becomes onError and reaches TopExplainErrorConsumer.
        e.onNext(layout.getSpanBuilderAnswer(bean,layout.position,layout.tv_top_explain.width))
        e.onComplete()
    }
}
