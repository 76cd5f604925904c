/*
 * Defines the presenter and view contract for building a random question set. The view asks the
 * presenter to select tabs, load tab data, pick subjects, generate, unlock or buy a set and open
 * history. The presenter answers through the view's init, show, change and hide methods, which
 * receive RandFlowTag lists, styled loading text or finished beans. Tab choices mostly travel as
 * RandFlowTag objects, while getRandomQuestion takes the same choices reduced to nullable string
 * ids.
 */
package com.lorlezo.module_tiku_online.contract.random

import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomQuestionTab
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import java.util.HashSet

interface RandomContract {
    interface Presenter: IPresenter<View> {
        fun selectTabIndex(required: Boolean, index: Int)
        fun changeRandomName(
                yearTabs: RandFlowTag?,
                sourceTabs: RandFlowTag?,
                numTabs: RandFlowTag?
        )

        fun getRandomData()
        fun changeSubSelectByTag(list: List<RandFlowTag>)
        fun goToSubSelect()
        fun changeSubSelect(isShowChapter: Boolean)
        /**
         * Every filter arrives as a nullable string, so an absent filter is null rather than an
         * empty tag. isAllYear travels beside year_str instead of being encoded in it.
         */
        fun getRandomQuestion(
                randomTitle: String,
                year_str: String?,
                isAllYear: Boolean,
                subId: String?,
                typeId: String?,
                numId: String?,
                sourceId: String?,
                cutId: String?,
                model_json: String?,
                isOnLine: Boolean
        )

        /**
         * Tag-based counterpart of getRandomQuestion. typeTabs is a list, so several types can be
         * passed at once. There is no subject parameter, and unitTabs has no string-id equivalent
         * in getRandomQuestion.
         */
        fun getRandomQuestionPro(
                randomTitle: String,
                yearTabs: RandFlowTag?,
                typeTabs: List<RandFlowTag>?,
                sourceTabs: RandFlowTag?,
                cutTabs: RandFlowTag?,
                numTabs: RandFlowTag?,
                unitTabs: RandFlowTag?,
                isOnLine: Boolean
        )

        fun unlockSubject()
        fun setBookYearSubType(required: Boolean)
        fun commitRandomHistorySetting(isAccessibility: Boolean)
        fun goToBuyRandom()
        fun goToHistory()
        fun clearRequest()
    }

    interface View : IBaseView {
        fun initYearTab(list: List<RandFlowTag>, position: Int)
        fun initSubjectTab(list: List<RandFlowTag>, isNeedUnlock: Boolean, isEnableChapter: HashSet<Int>)
        fun initSourceTab(list: List<RandFlowTag>, position: Int)
        fun initNumTab(list: List<RandFlowTag>, position: Int)
        fun initCutTab(list: List<RandFlowTag>, position: Int)
        fun showSubLayout(list: List<RandFlowTag>, isFirst: Boolean)
        /**
         * changeLoadingQuestionLayout and showLoadingQuestionLayout both take a
         * SpannableStringBuilder, so the loading text can carry mixed styling rather than plain
         * String.
         */
        fun changeLoadingQuestionLayout(span: SpannableStringBuilder)
        fun showLoadingQuestionLayout(span: SpannableStringBuilder)
        fun showRandomName(name: String)
        /**
         * Carries the same values as getRandomQuestion, with isAlreadyUse (the free trial is spent)
         * before model_json; the view adds isOnLine itself.
         */
        fun showTryUseDialog(
                randomTitle: String,
                year_str: String?,
                isAllYear: Boolean,
                subId: String?,
                typeId: String?,
                numId: String?,
                sourceId: String?,
                cutId: String?,
                isAlreadyUse: Boolean,
                model_json: String?
        )

        fun unlockJumpUrl(url: String)
        fun changeSubMenuName(name: String)
        fun hideLoadingQuestionLayout()
        fun changeSubSelectResult(name: List<String>, isShowChapter: Boolean, isOnLine: Boolean)
        fun randomQuestionFinish()
        /**
         * Hands over the whole TiKuRandomBean together with the RandomQuestionTab list and a flag,
         * rather than RandFlowTag rows like the init methods.
         */
        fun showRandomTab(
                randomBean: TiKuRandomBean,
                types: List<RandomQuestionTab>,
                isNotSelected: Boolean
        )

        fun initModelTab(modelTabs: List<RandFlowTag>, position: Int)
        /**
         * The three show*SubLayout variants differ in which tag lists they receive: year and
         * subject here, year, subject and type next, subject and type last. Each also gets isBook.
         */
        fun showYearSubLayout(
                subTabs: List<RandFlowTag>,
                year: List<RandFlowTag>,
                isBook: Boolean
        )

        fun showYearSubTypeLayout(
                subTabs: List<RandFlowTag>,
                year: List<RandFlowTag>,
                types: List<RandFlowTag>,
                isBook: Boolean
        )

        /**
         * Unlike the other init methods it takes no selected position, only the tags and a
         * HashSet<Int>, the same shape as the set passed to initSubjectTab.
         */
        fun initTypeTab(
                types: List<RandFlowTag>,
                isEnableTypes: HashSet<Int>
        )

        fun showTypeSubLayout(
                subTabs: List<RandFlowTag>,
                types: List<RandFlowTag>,
                isBook: Boolean
        )

    }
}
