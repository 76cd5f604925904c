/*
 * Declares the view and presenter pair for cheat-sheet search. A refresh with keywords produces a
 * first result list, and loadMoreData appends further pages, each with a has-more flag.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

/**
 * Description:小抄搜索
 */
interface CheatSheetSearchContract {
    interface View : IBaseView {
        /**
         * The keywords are passed back with the first results, together with whether more pages
         * exist.
         */
        fun showSearchResult(mList: List<CSQuestionBean>, keywords: String, isHaveMore: Boolean)
        /**
         * Delivers an appended page as a mutable list, together with its own has-more flag.
         */
        fun loadMoreSuccess(mList: MutableList<CSQuestionBean>, isHaveMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData(keywords: String)
    }
}
