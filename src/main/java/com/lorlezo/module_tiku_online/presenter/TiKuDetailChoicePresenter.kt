package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.contract.TiKuDetailChoiceContract
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

/**
 * A choice question (single "1", multiple "2", true/false "3", …): the answer is the keys of the
 * selected options, e.g. "AC".
 */
class TiKuDetailChoicePresenter : TiKuDetailQuestionPresenter<TiKuDetailChoiceContract.View>(),
        TiKuDetailChoiceContract.Presenter {

    override fun refreshData(bean: QuestionBean, appType: String, isSee: Boolean, isExam: Boolean, isReview: Boolean,
                             isQuickAnswerModel: Boolean, isTestAnswerModel: Boolean, viewModel: TiKuQuestionDetailViewModel?) {
        showQuestion(bean, isSee, isExam, isReview, isTestAnswerModel)
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url ?: "")
        }
        if (!bean.option.isNullOrEmpty()) {
            mView.showOption(bean.user_answer ?: "", bean.answer ?: "", bean.option)
        }
        // in exam, quick and test mode single-choice and true/false questions are answered by the tap itself
        val tapAnswers = (isExam || isQuickAnswerModel || isTestAnswerModel) && (bean.type == "1" || bean.type == "3")
        if (isReview || tapAnswers || !bean.user_answer.isNullOrEmpty()) {
            mView.hideSubmitBtn()
        }
        if (isExam && bean.is_chop == "1" && viewModel?.examOutChopQ == true) {
            mView.showExamQOutLayout()
        }
    }

    /**
     * The selected keys in option order, or null (with a hint) when the selection is not enough.
     */
    private fun selectedAnswer(bean: QuestionBean): String? {
        val selected = bean.option?.filter { it.isSelect == "1" }
        if (selected.isNullOrEmpty()) {
            ToastUtils.showShort("请先选择答案")
            return null
        }
        if (bean.type == "2" && selected.size <= 1) {
            ToastUtils.showShort("多选题请至少选择两个选项")
            return null
        }
        return selected.joinToString("") { it.key }
    }

    override fun submitAnswer(bean: QuestionBean, isExam: Boolean, isTestModel: Boolean, isReview: Boolean,
                              viewModel: TiKuQuestionDetailViewModel?) {
        if (isReview) return
        val answer = selectedAnswer(bean) ?: return
        bean.user_answer = answer
        afterAnswer(bean, saveAnswer(bean, viewModel), isExam, isTestModel)
    }

    /**
     * Keeps an exam answer without moving on (the selection changed on an exam page).
     */
    fun addExamCache(bean: QuestionBean, isExam: Boolean, isTestModel: Boolean, viewModel: TiKuQuestionDetailViewModel?) {
        val answer = bean.option?.filter { it.isSelect == "1" }?.joinToString("") { it.key } ?: ""
        if (answer.isEmpty()) {
            mView.removeExamAnswer(bean.question_id)
            return
        }
        bean.user_answer = answer
        val cache = saveAnswer(bean, viewModel)
        if (cache != null && (isExam || isTestModel)) mView.addExamAnswer(cache)
    }
}
