/*
 * Starts the explanation parse: ExplainSpanSubscriber runs on the io scheduler, and its result or
 * error comes back on the Android main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExplainTextAction( private val layout: ExplainLayout,  private  val bean: QuestionBean) : () -> Unit {

   override fun invoke() {
        // Adding the subscription to the layout's CompositeDisposable means clearing it cancels
        // the parse and drops late callbacks.
        layout.compositeDisposable.add(
                Observable.create(ExplainSpanSubscriber(layout,bean))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ExplainSpanConsumer(layout,bean), ExplainErrorConsumer(layout))
        )
    }
}
