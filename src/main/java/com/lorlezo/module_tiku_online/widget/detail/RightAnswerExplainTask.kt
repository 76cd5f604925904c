/*
 * Starts an asynchronous job for one question: RightAnswerExplainSpanSubscriber emits on an io
 * thread, and RightAnswerExplainSpanConsumer or RightAnswerExplainErrorConsumer receives the
 * outcome on the main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerExplainTask(private val explainLayout: ExplainLayout,
                                      private val bean: QuestionBean
) :
    Function0<Unit> {
    /**
     * Each invoke creates and subscribes a new subscriber, so calling it twice runs the work twice
     * and adds two disposables.
     */
    override fun invoke() {
        // RightAnswerExplainSpanSubscriber runs on io and results reach the main thread. Tracking by
        // compositeDisposable lets clearing cancel it.
        explainLayout.compositeDisposable.add(
            Observable.create(RightAnswerExplainSpanSubscriber(explainLayout,bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RightAnswerExplainSpanConsumer(explainLayout,bean), RightAnswerExplainErrorConsumer(explainLayout)
                )
        )
    }
}
