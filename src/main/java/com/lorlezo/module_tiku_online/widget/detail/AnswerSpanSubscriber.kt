/*
 * Source for the answer parse: on the subscribing thread it builds one spannable from the bean,
 * layout.position and tv_top_explain's width, emits it once and completes.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * @des 解析子线程处理
 */
internal class AnswerSpanSubscriber(private val layout: ExplainLayout,private  val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {

    override fun subscribe(it: ObservableEmitter<SpannableStringBuilder>) {
        // If this throws, Observable.create delivers the exception through onError to the error
        // consumer.
        it.onNext(layout.getSpanBuilderAnswer(bean,layout.position, layout.tv_top_explain.width))
        it.onComplete()
    }
}
