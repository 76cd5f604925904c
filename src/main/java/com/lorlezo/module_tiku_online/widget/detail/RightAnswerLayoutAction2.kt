/*
 * Builds and applies the top explanation span through the same io-to-main chain as
 * HETopExplainTextAction, using TopExplainSubscriber, TopExplainConsumer and
 * TopExplainErrorConsumer.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerLayoutAction2(private val layout: HEExplainLayout,
                               private val bean: QuestionBean) : () -> Unit {
    override fun invoke() {
        // Each invoke adds a new subscription, and earlier ones stay in the set until it is
        // cleared or disposed.
        layout.compositeDisposable.add(
            Observable.create(TopExplainSubscriber(layout = layout, bean = bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TopExplainConsumer(layout = layout,bean = bean), TopExplainErrorConsumer(layout = layout))
        )
    }
}
