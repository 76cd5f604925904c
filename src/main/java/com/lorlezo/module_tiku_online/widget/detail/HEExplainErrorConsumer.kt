package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

/**
 * Any failure building the explanation span leaves tv_explain empty.
 */
class HEExplainErrorConsumer(private val layout: HEExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        layout.tv_explain.text = ""
    }
}
