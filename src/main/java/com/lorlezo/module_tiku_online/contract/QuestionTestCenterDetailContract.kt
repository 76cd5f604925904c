/*
 * Declares the View and Presenter pair for a question detail screen. The Presenter is typed over
 * this View, and each presenter method returns Unit, so results come back only through the View's
 * show, hide, reload and navigation callbacks.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface QuestionTestCenterDetailContract {
    interface View : IBaseView {
        fun showContent(spanStr: String)
        fun showTitle(title: String)
        /**
         * The image path may be null, and the size choice is passed as a separate flag.
         */
        fun showTitleImage(titleImg: String?, isBig: Boolean)
        fun hideTitle()
        fun hideTitleImage()
        fun setFontSize(change: Float)
        fun reload()
        fun toRealQuestion(bean: QuestionAndMutableBean, position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun showAnswerTitle(bean: QuestionBean)
        fun showAnswerSeeIndex(bean: QuestionBean, index: Int)
        fun addAnswerToLocal(bean: QuestionBean)
        /**
         * All nine parameters are non-null, unlike the nullable identifiers in
         * QuestionTestCenterContract, so callers must resolve any missing values first.
         */
        fun getTagQuestionList(
            sheetId: String,
            pointId: String,
            list: MutableList<OnlineQuestionNumberBean>,
            appId: String,
            appType: String,
            realTabKey: String,
            realTabType: String,
            chapterId: String,
            position: Int
        )
    }
}
