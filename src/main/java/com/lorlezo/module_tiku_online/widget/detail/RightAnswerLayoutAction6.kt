package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerLayoutAction6(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Recovery is built off the main thread, with result and error handling on main. The
        // subscription is tied to the layout's disposables.
        layout.compositeDisposable.add(
            Observable.create(HERecoverySpanSubscriber(layout = layout, bean = bean ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HERecoverySpanConsumer(layout = layout,bean = bean), HERecoveryErrorConsumer(layout = layout))
        )
    }
}
