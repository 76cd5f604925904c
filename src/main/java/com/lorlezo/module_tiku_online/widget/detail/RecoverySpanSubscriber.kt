/*
 * Source for the recovery parse: it calls getSpanBuilderRecovery with the bean, layout.position
 * and tv_recovery's width, emits one spannable and completes.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * @des 解析子线程处理
 */
internal class RecoverySpanSubscriber(private val layout: ExplainLayout,private  val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {

    override fun subscribe(it: ObservableEmitter<SpannableStringBuilder>) {

        // Exceptions thrown by the builder reach RecoveryErrorConsumer through onError.
        it.onNext(layout.getSpanBuilderRecovery(bean,layout.position, layout.tv_recovery.width))
        it.onComplete()
    }
}
