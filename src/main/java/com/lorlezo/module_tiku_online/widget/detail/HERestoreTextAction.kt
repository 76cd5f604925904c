package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HERestoreTextAction(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Restore span work runs on an io thread and is applied on main. The layout's disposable
        // set owns the subscription.
        layout.compositeDisposable.add(
            Observable.create(HERestoreSpanSubscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HERestoreSpanConsumer(layout = layout,bean = bean), HERestoreErrorConsumer(layout = layout))
        )
    }
}
