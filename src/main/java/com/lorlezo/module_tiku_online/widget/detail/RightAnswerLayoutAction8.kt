package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerLayoutAction8(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Restore is built off the main thread, with consumer and error handler on main. Clearing
        // the layout's disposables cancels it.
        layout.compositeDisposable.add(
            Observable.create(HERestoreSpanSubscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HERestoreSpanConsumer(layout = layout,bean = bean), HERestoreErrorConsumer(layout = layout))
        )
    }
}
