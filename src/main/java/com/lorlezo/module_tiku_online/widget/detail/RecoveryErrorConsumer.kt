/*
 * RxJava error callback that sets the ExplainLayout's recovery text view to an empty string on any
 * error.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

class RecoveryErrorConsumer(private val layout: ExplainLayout): Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        layout.tv_recovery.text = ""
    }
}
