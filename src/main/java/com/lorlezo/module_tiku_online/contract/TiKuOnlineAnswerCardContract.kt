/*
 * Defines the answer-card contract. The presenter fetches question lists remotely or locally,
 * refreshes, regroups and deletes questions, and hands the results to the View. The View renders
 * questions with their materials, titles and tab selections, and also supplies display text the
 * presenter can read.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

/**
 * @Description: 在线题库答题卡
 */
interface TiKuOnlineAnswerCardContract {

    /**
     * Besides its callbacks, this View exposes six read-only text properties: numText, typeText,
     * yearText, wrongText, cutText and caseText. Every implementing screen must provide all of
     * them.
     */
    interface View : IBaseView {
        fun showData(data: List<QuestionBean>, material: List<MaterialsBean>)
        fun adapterNotifyDataSetChanged()
        /**
         * 高频显示文案
         */
        val numText:String
        /**
         * 专项显示文案
         */
        val typeText:String
        /**
         * 真题显示文案
         */
        val yearText:String

        fun showQuestionRecord(record: OnlineUserAnswerCacheBean)
        /**
         * Takes the type and year options as two separate lists.
         */
        fun initRandomTabSelect(type: List<String>, year:List<String>)
        fun initTypeSelect(list: List<String>)

        fun showChildTitle(title: String)
        fun showTitle(title: String)
        /**
         * 错题文案
         */
        val wrongText: String

        /**
         * 已纠错文案
         */
        val cutText: String

        fun showRandomTitle()

        /**
         * 案例题文案
         */
        val caseText: String
        fun reloadData()
        /**
         * 刷新答题切换布局
         */
        fun showWrongLayout()

    }

    interface Presenter : IPresenter<View> {
        fun getQuestionList()
        fun getQuestionListLocal()
        fun refreshQuestion()
        fun changeNextChapter()
        fun reformQuestion(isWrongRedo: Boolean)
        fun updateData()
        fun delQuestionInSource(questionId: String)
    }


}
