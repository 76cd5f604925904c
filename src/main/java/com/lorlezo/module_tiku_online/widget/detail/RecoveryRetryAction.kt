/*
 * Runs the recovery parse again with the same pipeline as RecoveryTextAction:
 * RecoverySpanSubscriber runs on the io scheduler, and results or errors are delivered on the main
 * thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecoveryRetryAction( private val layout: ExplainLayout,private  val bean: QuestionBean) : () -> Unit {

    override fun invoke() {
        // It is tracked in compositeDisposable, so disposing that container cancels this run as
        // well.
        layout.compositeDisposable.add(
                Observable.create(RecoverySpanSubscriber(layout,bean))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RecoverySpanConsumer(layout,bean), RecoveryErrorConsumer(layout))
        )
    }
}
