/*
 * Error handler for the restore parse: on any failure it blanks tv_restore and ignores the
 * throwable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

/**
 * @des 解析失败处理
 */
internal class RestoreErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_restore.text = ""
    }
}
