/*
 * Starts the bottom explanation pipeline. ExplainSubscriber builds the span on an io thread, and
 * ExplainConsumer or HEExplainErrorConsumer receives the outcome on the main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HEExplainTextAction(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Adding the subscription to the layout's disposable set means that disposing the set
        // cancels pending work before it reaches the views.
        layout.compositeDisposable.add(
            Observable.create(ExplainSubscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExplainConsumer(layout = layout,bean = bean), HEExplainErrorConsumer(layout = layout))
        )
    }
}
