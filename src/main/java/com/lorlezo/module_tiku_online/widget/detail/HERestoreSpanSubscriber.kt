package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class HERestoreSpanSubscriber(private val layout: HEExplainLayout, private val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {
    /**
     * 使用 subscribe() 为 被观察者 生成事件
     */
    override fun subscribe(it: ObservableEmitter<SpannableStringBuilder>) {
        // Emits one builder, then completes. tv_restore.width is read at subscribe time and is
        // zero before layout.
        it.onNext(layout.getSpanBuilderRestore(bean, layout.position, layout.tv_restore.width))
        it.onComplete()
    }
}
