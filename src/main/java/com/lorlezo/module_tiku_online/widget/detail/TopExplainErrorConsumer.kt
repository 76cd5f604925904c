/*
 * On any pipeline error, empties tv_top_explain rather than leaving old text, and drops the
 * throwable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

internal class TopExplainErrorConsumer(private val layout: HEExplainLayout):Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        layout.tv_top_explain.text = ""
    }
}
