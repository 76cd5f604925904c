/*
 * Starts the restore parse: RestoreSpanSubscriber runs on the io scheduler, and
 * RestoreSpanConsumer or RestoreErrorConsumer runs on the Android main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RestoreTextAction( private val layout: ExplainLayout,private  val bean: QuestionBean) : () -> Unit {

    override fun invoke() {
        // Adding it to compositeDisposable lets the layout cancel the parse and skip late
        // delivery.
        layout.compositeDisposable.add(
                Observable.create(RestoreSpanSubscriber(layout,bean))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RestoreSpanConsumer(layout,bean), RestoreErrorConsumer(layout))
        )
    }
}
