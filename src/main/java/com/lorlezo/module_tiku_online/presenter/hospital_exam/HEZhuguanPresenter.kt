/*
 * Fills a subjective-question page from a QuestionBean and switches its answer-entry state.
 * refreshData sends the numbered title, the title image, the video block, and then either the
 * answer-input layout or the explanation to the view, chosen by isReview. changeEnterAnswerStatus
 * flips a private flag and shows the matching entry state.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.module_tiku_online.contract.hospital_exam.HEZhuguanContract
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel

class HEZhuguanPresenter : BasePresenter<HEZhuguanContract.View>(), HEZhuguanContract.Presenter {


    /**
     * Starts false, so the first changeEnterAnswerStatus call shows the "yes" state. refreshData
     * does not reset it.
     */
    private var isEnterAnswer = false

    override fun refresh() {

    }


    override fun refreshData(position: Int, bean: QuestionBean, isReview: Boolean) {
        mView.showContent("${bean.s_num}." + bean.title)
        val isTitleImgNotEmpty = bean.title_img.checkNotEmpty()
        // The flag passed to showTitleImage is true only when the image stands alone, with an
        // empty title text.
        if (isTitleImgNotEmpty) {
            if (bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, false)
            } else {//只有一张图片
                mView.showTitleImage(bean.title_img, true)
            }
        } else {
            mView.hideTitleImage()
        }
        // A value of "0" is handled the same as a missing video URL.
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url)
        }
        // In answering mode, a saved non-empty answer_text is trimmed and prefilled before the
        // input layout is shown.
        if (isReview.not()) {
            if (bean.answer_text.isNullOrEmpty().not()) {
                mView.changeEnterAnswer(bean.answer_text.trim())
            }
            mView.showEnterAnswerNo(false)
            mView.showFillInTypeLayout()
            mView.hideExplain()
        } else {
            mView.hideFillInTypeLayout()
            mView.showExplain(bean)
        }

    }

    override fun submitAnswer(bean: QuestionBean, viewModel: HEQlViewModel) {

    }

    override fun changeEnterAnswerStatus() {
        isEnterAnswer = !isEnterAnswer
        if (isEnterAnswer) {
            mView.showEnterAnswerYes()
        } else {
            mView.showEnterAnswerNo(true)
        }
    }

}
