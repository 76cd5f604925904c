/*
 * Fills the view with one daily-practice question and checks the answer selection before moving
 * on. `refreshData` chooses the type label, title, video, image, explanation, options and submit
 * button from `QuestionBean` fields and the review flag. `submitAnswer` reads the `isSelect` flags
 * on the options and calls `checkNext` only when the selection passes its checks.
 */
package com.lorlezo.module_tiku_online.presenter.daily_practice

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.detail.DailyChoiceContract
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel

class DailyChoicePresenter : BasePresenter<DailyChoiceContract.View>(), DailyChoiceContract.Presenter {
    override fun refresh() {

    }

    override fun refreshData(
        position: Int,
        bean: QuestionBean,
        isReview: Boolean
    ) {
        // A type other than "1", "2" or "8", or a choice-style `question_type`, shows
        // `question_type` alone. Otherwise the label joins the type name and `question_type` with
        // "-", giving "A-B" for type name "A" and `question_type` "B". Both branches fall back to
        // the type name when `question_type` is empty.
        if (bean.type != "1" && bean.type != "2" && bean.type != "8" || bean.question_type == "单选" || bean.question_type == "单选题" || bean.question_type == "多选" || bean.question_type == "多选题" || bean.question_type == "不定项" || bean.question_type == "不定项题") {
            if (checkNotEmpty(bean.question_type)) {
                mView.showQuestionType(bean.question_type)
            } else {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
            }
        }else{
            if (checkNotEmpty(bean.question_type)) {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type)+"-"+bean.question_type)
            } else {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
            }
        }
        if (bean.title.isNotEmpty()) {
            // The title is prefixed with `s_num` and a dot, so `s_num` "3" gives "3." followed by
            // the title.
            mView.showContent(bean.s_num + "." + bean.title)
        }
        // A `title_vod_url` of "0" counts the same as no video.
        if (!bean.title_vod_url.isNullOrEmpty() && bean.title_vod_url != "0") {
            mView.showTopVideoLayout(bean.title_vod_img_url)
        } else {
            mView.hideTopVideoLayout()
        }
        // The image is shown only while the network is connected. The flag passed is true when the
        // title is empty.
        if (!bean.title_img.isNullOrEmpty() && NetworkUtils.isConnected()) {
            if (checkNotEmpty(bean.title)) {
                mView.showTitleImage(bean.title_img, false)
            } else {
                mView.showTitleImage(bean.title_img, true)
            }
        } else {
            mView.hideTitleImage()
        }
        if (isReview) {
            mView.showExplain(bean)
        } else {
            mView.hideExplain()
        }
        if (bean.option != null && bean.option.isNotEmpty()) {
            mView.showOption(bean.user_answer, bean.answer, bean.option)
        }
        // This method hides the button in review mode and for types "1" and "3", and never calls a
        // method that shows it.
        if (isReview || bean.type == "1" || bean.type == "3") {
            mView.hideSubmitBtn()
        }

    }

    override fun submitAnswer(bean: QuestionBean,viewModel: HEQlViewModel) {
        // Selected options are those whose `isSelect` is "1". A null option list counts as no
        // selection.
        val data = bean.option?.filter { it.isSelect == "1" }
        if (data.isNullOrEmpty()) {
            ToastUtils.showShort(mView.getCurrentContext().resources.getString(R.string.answer_submit_tip))
        } else {
            // Type "2" needs at least two selected options before `checkNext` is called.
            if (bean.type == "2" && data.size <= 1) {
                ToastUtils.showShort(mView.getCurrentContext().resources.getString(R.string.answer_submit_tip_2))
                return
            }
            mView.checkNext();
        }
    }
}
