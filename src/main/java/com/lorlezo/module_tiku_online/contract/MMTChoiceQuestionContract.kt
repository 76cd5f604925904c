/*
 * Declares the contract for an MMT choice-question page, where the presenter's refreshData takes a
 * position, a QuestionBean and an Int type, and the view shows content, position text, options, a
 * title image and a video layout toggle.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface MMTChoiceQuestionContract {
    /**
     * 布局部分
     */
    interface View : IBaseView {
        fun showContent(content: String)
        fun showQuestionPosition(position: String)
        /**
         * userAnswer and answer are both nullable, so the view must handle either being absent;
         * latexList is passed beside the options.
         */
        fun showOption(userAnswer: String?, answer: String?, options: MutableList<OptionBean>, latexList: MutableList<String>)

        fun hideTitleImage()
        fun showTitleImage(titleImg : String, isBig: Boolean)

        fun isShowVideoLayout(isShow: Boolean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * type is a bare Int with no range given here, so its accepted values are set by the
         * implementation.
         */
        fun refreshData(position : Int, bean: QuestionBean, type : Int)
    }
}
