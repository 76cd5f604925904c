/*
 * Starts the recovery parse: RecoverySpanSubscriber runs on the io scheduler, and
 * RecoverySpanConsumer or RecoveryErrorConsumer is called on the Android main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecoveryTextAction( private val layout: ExplainLayout, private val bean: QuestionBean) : () -> Unit {

   override fun invoke() {
       // The subscription is kept in compositeDisposable, so clearing it stops the work and its
       // callbacks.
       layout.compositeDisposable.add(
                Observable.create(RecoverySpanSubscriber(layout,bean))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RecoverySpanConsumer(layout,bean), RecoveryErrorConsumer(layout))
        )
    }
}
