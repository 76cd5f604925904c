/*
 * Source for the explanation parse: it calls getSpanBuilderAnswer with the bean, layout.position
 * and tv_explain's width, emits the single result and completes.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * @des 解析子线程处理
 */
internal class ExplainSpanSubscriber(private val layout: ExplainLayout,private  val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {

    override fun subscribe(it: ObservableEmitter<SpannableStringBuilder>) {

        // The width is read here on the io thread, so the parse sees whatever width tv_explain had
        // at subscribe time.
        it.onNext(layout.getSpanBuilderAnswer(bean,layout.position, layout.tv_explain.width))
        it.onComplete()
    }
}
