/*
 * Declares the view and presenter pair for the online question bank's year introduction screen.
 * The presenter loads a question list and moves to the next chapter, and the view receives the
 * intro data, the question list, the about title and a review score.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult

/**
 * Description:在线题库 年份介绍界面
 */
interface TiKuOnlineYearIntroContract {
    interface View : IBaseView {
        /**
         * The result is nullable, so the view must handle an absent year intro.
         */
        fun showData(yearIntroResult: YearIntroResult?)
        /**
         * The answer-card bean is nullable as well.
         */
        fun onGetQuestionList(bean: TiKuOnlineAnswerCardBean?)
        fun showTitleAbout()
        fun showReview(score:String ,answer:String)

    }

    interface Presenter : IPresenter<View> {
        fun getQuestionList()
        fun changeNextChapter()
    }
}
