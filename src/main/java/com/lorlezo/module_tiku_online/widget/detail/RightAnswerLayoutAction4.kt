/*
 * Starts the bottom explanation build with the same chain as HEExplainTextAction: the span is made
 * on an io thread, then handed to ExplainConsumer or HEExplainErrorConsumer on the main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerLayoutAction4( private val layout: HEExplainLayout,
                                private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Because the subscription is tied to the layout's disposables, it is cancelled if the
        // layout disposes them first.
        layout.compositeDisposable.add(
            Observable.create(ExplainSubscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExplainConsumer(layout = layout,bean = bean), HEExplainErrorConsumer(layout = layout))
        )
    }
}
