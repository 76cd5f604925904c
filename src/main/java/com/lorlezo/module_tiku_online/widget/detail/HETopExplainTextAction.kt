/*
 * Runs the top explanation pipeline. TopExplainSubscriber builds the span on an io thread, and
 * TopExplainConsumer or TopExplainErrorConsumer updates tv_top_explain on the main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HETopExplainTextAction(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // The layout's disposable set owns this subscription, so disposing the set drops a result
        // that arrives late.
        layout.compositeDisposable.add(
            Observable.create(TopExplainSubscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TopExplainConsumer(layout = layout,bean = bean), TopExplainErrorConsumer(layout = layout))
        )
    }
}
