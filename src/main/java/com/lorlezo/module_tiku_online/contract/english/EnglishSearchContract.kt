/*
 * Pairs a search view with its presenter: refreshData starts a keyword search answered by
 * showSearchResult, and loadMoreData adds pages through loadMoreSuccess.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnWordBean

interface EnglishSearchContract {
    interface View : IBaseView {
        fun showSearchResult(mList: MutableList<EnWordBean>,keywords:String,isHaveMore:Boolean)
        /**
         * loadMoreData takes no keywords, so the presenter has to keep those from the last
         * refreshData.
         */
        fun loadMoreSuccess(mList: MutableList<EnWordBean>,isHaveMore:Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getQuestionById(bean: EnWordBean)
        fun refreshData(keywords:String)
        fun loadMoreData()
    }
}
