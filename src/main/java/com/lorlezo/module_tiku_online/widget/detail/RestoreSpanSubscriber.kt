/*
 * Source for the restore parse: it calls getSpanBuilderRestore with the bean, layout.position and
 * tv_restore's width, emits one spannable and completes.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * @des 解析子线程处理
 */
internal class RestoreSpanSubscriber(private val layout: ExplainLayout,private  val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {

    override fun subscribe(it: ObservableEmitter<SpannableStringBuilder>) {
        // The width is read on the io thread at subscribe time, and a throw here goes to onError.
        it.onNext(layout.getSpanBuilderRestore(bean,layout.position, layout.tv_restore.width))
        it.onComplete()
    }
}
