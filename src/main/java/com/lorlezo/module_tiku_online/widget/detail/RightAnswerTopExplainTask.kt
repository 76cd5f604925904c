/*
 * Starts an asynchronous job for one question: RightAnswerTopExplainSpanSubscriber emits from an
 * io thread, and the result or error reaches RightAnswerTopExplainSpanConsumer or
 * RightAnswerTopExplainErrorConsumer on the main thread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerTopExplainTask(private val explainLayout: ExplainLayout,
                                             private val bean: QuestionBean
) :
    Function0<Unit> {
    /**
     * Each invoke adds a new subscription to explainLayout's shared container rather than
     * replacing an earlier one.
     */
    override fun invoke() {
        // RightAnswerTopExplainSpanSubscriber runs on io. RightAnswerTopExplainSpanConsumer also receives bean. Disposing
        // compositeDisposable drops any pending result.
        explainLayout.compositeDisposable.add(
            Observable.create(RightAnswerTopExplainSpanSubscriber(explainLayout,bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RightAnswerTopExplainSpanConsumer(explainLayout,bean), RightAnswerTopExplainErrorConsumer(explainLayout)
                )
        )
    }
}
