/*
 * Declares the contract for a second MMT choice-question page whose view and presenter methods
 * carry the same signatures as MMTChoiceQuestionContract, from refreshData down to the title image
 * and video layout calls.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface MMTChoiceTwoQuestionContract {
    /**
     * 布局部分
     */
    interface View : IBaseView {
        fun showContent(content: String)
        fun showQuestionPosition(position: String)
        /**
         * Either answer string may be null, and latexList travels next to the options list.
         */
        fun showOption(userAnswer: String?,answer: String?, options: MutableList<OptionBean>, latexList: MutableList<String>)

        fun hideTitleImage()
        fun showTitleImage(titleImg : String, isBig: Boolean)
        fun isShowVideoLayout(isShow: Boolean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * position is an Int here while the view's showQuestionPosition takes a String.
         */
        fun refreshData(position : Int, bean: QuestionBean, type: Int)
    }
}
