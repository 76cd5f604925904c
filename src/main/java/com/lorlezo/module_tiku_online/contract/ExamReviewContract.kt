/*
 * Declares the view and presenter contract for reviewing exam results. Among the presenter methods
 * only showDataReverse and toQuestions take arguments, so whatever the others work on has to be
 * held by the implementation between calls. The view receives review and history lists, scores,
 * button and tab visibility changes, share info and a styled text for the loading layout.
 */
package com.lorlezo.module_tiku_online.contract

import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo

interface ExamReviewContract {
    /**
     * 布局部分
     */
    interface View : IBaseView{
        fun showData(list: MutableList<RandomReviewBean>)
        fun showRandomCommit()
        fun showRandRadoBtn()
        fun showRandAgainBtn()
        fun showRankBtn()
        fun showTypeTab()
        fun hideRandomDialog()
        fun hideRandomDialogNoQ()
        /**
         * Scores are Double while the question counts are Int, and isRandom travels with them in
         * the same call.
         */
        fun showScore(totalScore: Double,
                      userScore: Double,
                      totalNum: Int,
                      rightNum: Int,
                      wrongNum: Int,
                      isRandom : Boolean)

        /**
         * Only the refresh variant carries a randomId, while showMoreList receives just the list
         * and the more-pages flag.
         */
        fun showRefreshList(list: MutableList<RandomHistoryBean>,isHaveMore:Boolean,randomId:String)
        fun showMoreList(list: MutableList<RandomHistoryBean>,isHaveMore:Boolean)
        /**
         * info is nullable, so the view must handle a missing share object, and rightRate arrives
         * as its own Double next to totalNum and rightNum.
         */
        fun showExamShareInfo(info : ExamShareInfo?,totalNum:Int,rightNum:Int,rightRate:Double)
        fun changeLoadingQuestionLayout(span: SpannableStringBuilder)
    }

    interface Presenter : IPresenter<View> {
        fun getRandomReview()
        fun getSheetReview()
        fun getYearReview()
        fun showDataReverse(isReverse: Boolean)
        /**
         * parent is nullable, so a review item can be passed without one.
         */
        fun toQuestions(reviewBean: RandomReviewBean, parent: RandomReviewBean?)
        fun randomRado()
        fun randomAgain()
        fun goToAnalysis()
        fun goToRank()
        fun refreshHistory()
        fun getMoreHistory()
    }
}
