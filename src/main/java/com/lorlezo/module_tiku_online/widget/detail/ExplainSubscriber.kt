/*
 * Produces the explanation span for tv_explain as a one-shot Observable source: it emits one
 * value, then completes.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ExplainSubscriber(
    private val layout: HEExplainLayout,
    private val bean: QuestionBean) :
        ObservableOnSubscribe<SpannableStringBuilder> {

    override fun subscribe(e: ObservableEmitter<SpannableStringBuilder>) {
        // The width reads 0 before the view has been laid out, and anything thrown here is
        // delivered as an error.
        e.onNext(layout.getSpanBuilderAnswer(bean,layout.position,layout.tv_explain.width))
        e.onComplete()
    }
}
