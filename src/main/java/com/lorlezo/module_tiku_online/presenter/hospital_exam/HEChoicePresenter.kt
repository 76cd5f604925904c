/*
 * Fills the view for one choice question and checks the selection before moving on. refreshData
 * decides what to show from the QuestionBean fields and the review flag. submitAnswer counts the
 * options marked selected and then either shows a tip toast or calls checkNext on the view.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.hospital_exam.HEChoiceContract
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel

class HEChoicePresenter : BasePresenter<HEChoiceContract.View>(), HEChoiceContract.Presenter {
    override fun refreshData(position: Int, bean: QuestionBean, isReview: Boolean) {
        val content = bean.title
        if (content.isNotEmpty()) {
            // The number is joined to the title with a dot, so s_num "3" and title "Dose?" show
            // "3.Dose?".
            mView.showContent(bean.s_num + "." + bean.title)
        }

        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url)
        }

        // The image is also hidden while offline; the second argument is true only when
        // checkNotEmpty on the title is false.
        if (bean.title_img.isNullOrEmpty() || !NetworkUtils.isConnected()) {
            mView.hideTitleImage()
        } else {

            if (!bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, true)
            } else {
                mView.showTitleImage(bean.title_img, false)
            }
        }
        if (isReview) {
            mView.showExplain(bean)
        } else {
            mView.hideExplain()
        }
        if (!bean.option.isNullOrEmpty())
            mView.showOption(bean.user_answer, bean.answer, bean.option)
        // types "1" and "3" are answered by a single tap, so no submit button
        if (isReview || bean.type == "1" || bean.type == "3") {
            mView.hideSubmitBtn()
        }
    }

    override fun submitAnswer(bean: QuestionBean, viewModel: HEQlViewModel) {
        val isSelect = bean.option?.filter {
            it.isSelect == "1"
        }

        // Type "2" needs at least two marked options: one gives the second tip, none gives the
        // first, and two or more move on.
        if (!isSelect.isNullOrEmpty()) {
            if (bean.type == "2" && isSelect.size <= 1) {
                ToastUtils.showShort(mView.getCurrentContext().resources.getString(R.string.answer_submit_tip_2))
            } else {
                mView.checkNext()
            }

        } else {
            ToastUtils.showShort(mView.getCurrentContext().resources.getString(R.string.answer_submit_tip))
        }
    }

    override fun refresh() {

    }

}
