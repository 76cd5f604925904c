package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

/**
 * Any failure building the restore span leaves tv_restore empty.
 */
internal class HERestoreErrorConsumer(private val layout: HEExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        layout.tv_restore.text = ""
    }
}
