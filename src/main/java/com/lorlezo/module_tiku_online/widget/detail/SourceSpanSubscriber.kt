/*
 * Source for the source parse: it calls getSpanBuilderSource with the bean, layout.position and
 * tv_source's width, emits one spannable and completes.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * @des 解析子线程处理
 */
internal class SourceSpanSubscriber(private val layout: ExplainLayout,private  val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {

    override fun subscribe(it: ObservableEmitter<SpannableStringBuilder>) {

        // Any exception from the builder is routed by Observable.create to onError.
        it.onNext(layout.getSpanBuilderSource(bean,layout.position, layout.tv_source.width))
        it.onComplete()
    }
}
