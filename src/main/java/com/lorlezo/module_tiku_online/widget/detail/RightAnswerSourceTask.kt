package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerSourceTask(private val explainLayout: ExplainLayout,
                             private val bean: QuestionBean
) :
    Function0<Unit> {
    override fun invoke() {
        // Added to compositeDisposable so clearing it cancels the work. RightAnswerSourceSpanSubscriber runs on
        // io, and results reach the main thread.
        explainLayout.compositeDisposable.add(
            Observable.create(RightAnswerSourceSpanSubscriber(explainLayout,bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RightAnswerSourceSpanConsumer(explainLayout), RightAnswerSourceErrorConsumer(explainLayout)
                )
        )
    }
}
