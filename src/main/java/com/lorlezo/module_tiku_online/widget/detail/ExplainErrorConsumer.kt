/*
 * Error handler for the explanation parse: on any failure it blanks tv_explain and ignores the
 * throwable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

/**
 * @des 解析失败处理
 */
internal class ExplainErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_explain.text = ""
    }
}
