/*
 * Maps a QuestionBean onto the second man-machine choice view. refreshData sets the number label,
 * the content with an optional 【type】 prefix, video visibility, the title image and the options.
 * refresh is empty.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.module_tiku_online.contract.MMTChoiceTwoQuestionContract

class MMTChoiceTwoQuestionPresenter : BasePresenter<MMTChoiceTwoQuestionContract.View>(), MMTChoiceTwoQuestionContract.Presenter {
    override fun refresh() {

    }

    override fun refreshData(position: Int, bean: QuestionBean, type: Int) {
        if (bean.title.isNotEmpty()) {
            // s_num is used when type is present. Otherwise position + 1 is used, so position 0
            // shows "第1题".
            if (bean.type != null)
                mView.showQuestionPosition("第" + bean.s_num + "题")
            else
                mView.showQuestionPosition("第" + (position + 1) + "题")
        }
        if (bean.question_type.checkNotEmpty()) {
            mView.showContent("【" + bean.question_type + "】" + bean.title)
        } else {
            mView.showContent(bean.title.toString())
        }

        // The video area appears only for a URL that is non-null, non-empty and not "0".
        mView.isShowVideoLayout(!bean.title_vod_url.isNullOrEmpty() && bean.title_vod_url != "0")
        // Without a network connection the image is hidden even if a URL exists. The boolean
        // passed on is true only when the title is empty.
        if (!bean.title_img.isNullOrEmpty() && NetworkUtils.isConnected()) {
            if (bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, false)
            } else {
                mView.showTitleImage(bean.title_img, true)
            }
        } else {
            mView.hideTitleImage()
        }
        // Options are pushed only when the list is non-empty, together with the user's answer, the
        // correct answer and the LaTeX data.
        if (!bean.option.isNullOrEmpty()) {
            mView.showOption(bean.user_answer, bean.answer, bean.option, bean.latex_data)
        }
    }
}
