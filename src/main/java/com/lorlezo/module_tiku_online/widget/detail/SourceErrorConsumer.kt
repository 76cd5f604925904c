/*
 * Error handler for the source parse: on any failure it blanks tv_source and ignores the
 * throwable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

/**
 * @des 解析失败处理
 */
internal class SourceErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_source.text = ""
    }
}
