package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/*
 * The span work behind the RightAnswer*Task classes: each group builds one text of the explanation
 * (source, top explanation, explanation, recovery) off the main thread and shows it, or clears the
 * text when building fails.
 */

/** 题目来源: builds the span at the view's current width. */
class RightAnswerSourceSpanSubscriber(private val layout: ExplainLayout, private val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {
    override fun subscribe(emitter: ObservableEmitter<SpannableStringBuilder>) {
        emitter.onNext(layout.getSpanBuilderSource(bean, layout.position, layout.tv_source.width))
        emitter.onComplete()
    }
}

class RightAnswerSourceSpanConsumer(private val layout: ExplainLayout) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_source.text = t
    }
}

class RightAnswerSourceErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_source.text = ""
    }
}

/** 顶部解析: builds the span at the view's current width. */
class RightAnswerTopExplainSpanSubscriber(private val layout: ExplainLayout, private val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {
    override fun subscribe(emitter: ObservableEmitter<SpannableStringBuilder>) {
        emitter.onNext(layout.getSpanBuilderAnswer(bean, layout.position, layout.tv_top_explain.width))
        emitter.onComplete()
    }
}

class RightAnswerTopExplainSpanConsumer(private val layout: ExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_top_explain.text = t
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.explainn, bean.question_img), layout.tv_top_explain)
        layout.tv_top_explain.movementMethod = RTEditorMovementMethod.getInstance()
    }
}

class RightAnswerTopExplainErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_top_explain.text = ""
    }
}

/** 答案解析: builds the span at the view's current width. */
class RightAnswerExplainSpanSubscriber(private val layout: ExplainLayout, private val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {
    override fun subscribe(emitter: ObservableEmitter<SpannableStringBuilder>) {
        emitter.onNext(layout.getSpanBuilderAnswer(bean, layout.position, layout.tv_explain.width))
        emitter.onComplete()
    }
}

class RightAnswerExplainSpanConsumer(private val layout: ExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_explain.text = t
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.explainn, bean.question_img), layout.tv_explain)
        layout.tv_explain.movementMethod = RTEditorMovementMethod.getInstance()
    }
}

class RightAnswerExplainErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_explain.text = ""
    }
}

/** 考点还原: builds the span at the view's current width. */
class RightAnswerRecoverySpanSubscriber(private val layout: ExplainLayout, private val bean: QuestionBean) : ObservableOnSubscribe<SpannableStringBuilder> {
    override fun subscribe(emitter: ObservableEmitter<SpannableStringBuilder>) {
        emitter.onNext(layout.getSpanBuilderRecovery(bean, layout.position, layout.tv_recovery.width))
        emitter.onComplete()
    }
}

class RightAnswerRecoverySpanConsumer(private val layout: ExplainLayout, private val bean: QuestionBean) : Consumer<SpannableStringBuilder> {
    override fun accept(t: SpannableStringBuilder) {
        layout.tv_recovery.text = t
        layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.recovery, bean.question_img), layout.tv_recovery)
        layout.tv_recovery.movementMethod = RTEditorMovementMethod.getInstance()
    }
}

class RightAnswerRecoveryErrorConsumer(private val layout: ExplainLayout) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        layout.tv_recovery.text = ""
    }
}
