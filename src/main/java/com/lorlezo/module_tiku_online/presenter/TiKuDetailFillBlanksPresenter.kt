package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.contract.TiKuDetailFillBlanksContract
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

/**
 * A fill-in question: the user writes the blanks (kept as the entered answer) and marks the
 * question done, which shows the reference answer.
 */
class TiKuDetailFillBlanksPresenter : TiKuDetailQuestionPresenter<TiKuDetailFillBlanksContract.View>(),
        TiKuDetailFillBlanksContract.Presenter {

    override fun refreshData(bean: QuestionBean, appType: String, isSee: Boolean, isExam: Boolean, isReview: Boolean,
                             isQuickAnswerModel: Boolean, isTestAnswerModel: Boolean, viewModel: TiKuQuestionDetailViewModel?) {
        showQuestion(bean, isSee, isExam, isReview, isTestAnswerModel)
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url ?: "")
        }
        showAnswerTitle(bean, !bean.user_answer.isNullOrEmpty() || isReview, isSee)
        if (bean.user_answer.isNullOrEmpty() && !isReview && !isSee) {
            mView.showIgnoreTipsLayout()
        }
    }

    override fun submitAnswer(bean: QuestionBean, isExam: Boolean, isTestModel: Boolean, isReview: Boolean,
                              viewModel: TiKuQuestionDetailViewModel?) {
        if (isReview) return
        bean.user_answer = bean.answer
        afterAnswer(bean, saveAnswer(bean, viewModel), isExam, isTestModel)
        showAnswerTitle(bean, true, false)
    }

    /**
     * The blanks with their answers show once the question is done or its answer is seen.
     */
    override fun showAnswerTitle(bean: QuestionBean, isShow: Boolean, isSee: Boolean) {
        if (isShow || isSee) mView.showFillInTypeLayout() else mView.hideFillInTypeLayout()
    }
}
