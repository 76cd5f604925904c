package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

/**
 * Any failure building the recovery span leaves tv_recovery empty.
 */
internal class HERecoveryErrorConsumer(private val layout: HEExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        layout.tv_recovery.text = ""
    }
}
