package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerLayoutAction7(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Explain4 span work runs on an io thread and is applied on main. The layout's disposable
        // set owns the subscription.
        layout.compositeDisposable.add(
            Observable.create(Explain4Subscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Explain4Consumer(layout = layout,bean = bean), Explain4ErrorConsumer(layout = layout))
        )
    }
}
