/*
 * Turns one QuestionBean into view calls for a man-machine choice question. refreshData works out
 * the question number label, the content text and whether the video area, title image and options
 * appear. refresh does nothing.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.module_tiku_online.contract.MMTChoiceQuestionContract

/**
 * 人机交互题型
 */

class MMTChoiceQuestionPresenter : BasePresenter<MMTChoiceQuestionContract.View>(),
    MMTChoiceQuestionContract.Presenter {
    override fun refresh() {

    }

    override fun refreshData(position: Int, bean: QuestionBean, type: Int) {
        // The number label is set only when the title is non-empty.
        if (bean.title.isNotEmpty()) {
            // A non-null type uses the bean's own s_num. Otherwise the zero-based position is
            // shown one-based, so position 2 gives "第3题".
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
        // A video URL of "0" counts as no video, just like null or empty.
        mView.isShowVideoLayout(!bean.title_vod_url.isNullOrEmpty() && bean.title_vod_url != "0")
        // The image loads only while a network connection exists. The flag is true when the title
        // is empty, so the image stands alone.
        if (!bean.title_img.isNullOrEmpty() && NetworkUtils.isConnected()) {
            if (bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, false)
            } else {
                mView.showTitleImage(bean.title_img, true)
            }
        } else {
            mView.hideTitleImage()
        }
        // If options are null or empty, showOption is not called and the option area is left as it
        // was.
        if (!bean.option.isNullOrEmpty()) {
            mView.showOption(bean.user_answer, bean.answer, bean.option, bean.latex_data)
        }
    }
}
