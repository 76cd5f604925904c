package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HERecoveryTextAction(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Recovery span work runs on an io thread and reaches the views on main. Disposing the
        // layout's set cancels it.
        layout.compositeDisposable.add(
            Observable.create(HERecoverySpanSubscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HERecoverySpanConsumer(layout = layout,bean = bean), HERecoveryErrorConsumer(layout = layout))
        )
    }
}
