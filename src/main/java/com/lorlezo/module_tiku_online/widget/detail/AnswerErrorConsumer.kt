/*
 * Error handler for the answer parse: on any failure it blanks tv_top_explain, and the throwable
 * itself is neither logged nor rethrown.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

/**
 * @des 解析失败处理
 */
internal class AnswerErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_top_explain.text = ""
    }
}
