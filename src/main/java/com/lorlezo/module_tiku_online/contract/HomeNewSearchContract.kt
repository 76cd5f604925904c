/*
 * Declares the contract for a home search screen. refreshData takes the keyword, while
 * loadMoreData and searchData take none, so those two must rely on state kept outside their
 * arguments. Results reach the view as three separate lists of questions, materials and case
 * titles, and loadMoreSuccess only reports whether more remain.
 */
package com.lorlezo.module_tiku_online.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.ImageTabBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean

interface HomeNewSearchContract {
    interface View : IBaseView {

        fun refreshSuccess()

        fun loadMoreSuccess(haveMore: Boolean)

        fun showSearchHistory(histories : List<String>)

        fun showHotExamTab(iconResList: List<ImageTabBean>, fragmentList: List<Fragment>)

        fun hideHotExamTab()

        fun showKeywordLayout()

        /**
         * Both result methods take the same three lists, so any change to one signature should be
         * matched in the other.
         */
        fun showSearchMoreResult(list: List<QuestionAdapterBean>, materialList: List<MaterialsBean>, caseTitleList: List<CaseTitlesBean>)

        fun showSearchResult(list: List<QuestionAdapterBean>, materialList: List<MaterialsBean>, caseTitleList: List<CaseTitlesBean>)

    }

    interface Presenter : IPresenter<View> {
        /**
         * getHotMessages hands back a list directly, unlike queryHotMessages, which returns
         * nothing.
         */
        fun getHotMessages(): List<HomeMessageItemBean>
        fun queryHotMessages()
        fun refreshData(keyword : String)
        fun loadMoreData()
        fun checkSearchHistory()
        fun searchData()
    }
}
