package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.contract.TiKuDetailZhuguanContract
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

/**
 * A subjective question: there is nothing to mark, so submitting records it as done (with the
 * answer the user entered, if any) and shows the reference answer.
 */
class TiKuDetailZhuguanPresenter : TiKuDetailQuestionPresenter<TiKuDetailZhuguanContract.View>(),
        TiKuDetailZhuguanContract.Presenter {

    override fun refreshData(bean: QuestionBean, appType: String, isSee: Boolean, isExam: Boolean, isReview: Boolean,
                             isQuickAnswerModel: Boolean, isTestAnswerModel: Boolean, viewModel: TiKuQuestionDetailViewModel?) {
        showQuestion(bean, isSee, isExam, isReview, isTestAnswerModel)
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url ?: "")
        }
        if (bean.user_answer.isNullOrEmpty() && !isReview && !isSee) {
            mView.showIgnoreTipsLayout()
        }
    }

    override fun submitAnswer(bean: QuestionBean, isExam: Boolean, isTestModel: Boolean, isReview: Boolean,
                              viewModel: TiKuQuestionDetailViewModel?) {
        if (isReview) return
        bean.user_answer = bean.answer
        afterAnswer(bean, saveAnswer(bean, viewModel), isExam, isTestModel)
    }
}
