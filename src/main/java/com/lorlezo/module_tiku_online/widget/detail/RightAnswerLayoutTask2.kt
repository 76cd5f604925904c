package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerLayoutTask2(private val explainLayout: ExplainLayout,
                                      private val bean: QuestionBean
) :
    Function0<Unit> {
    override fun invoke() {
        // Same pipeline as RightAnswerSourceTask: RightAnswerSource1 on io, results on the main
        // thread, tracked by compositeDisposable.
        explainLayout.compositeDisposable.add(
            Observable.create(RightAnswerSource1(explainLayout,bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RightAnswerOnNext1(explainLayout), RightAnswerOnError1(explainLayout)
                )
        )
    }
}
