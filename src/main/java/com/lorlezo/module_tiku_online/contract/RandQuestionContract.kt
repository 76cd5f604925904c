/*
 * Declares the View and Presenter pair for a paged history list with renaming and bulk deletion.
 * Each presenter action reports back through a matching View callback.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean

interface RandQuestionContract {

    interface View : IBaseView {
        /**
         * Both list callbacks carry an isHaveMore flag so the view knows whether more pages
         * remain.
         */
        fun showMoreList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean)
        fun showRefreshList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean)
        fun updateRandomNameSuccess(position: Int)
        fun deleteRandomsSuccess(list: MutableList<RandomHistoryBean>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes no page argument, so the caller passes no paging position.
         */
        fun getMoreHistory()
        fun refreshHistory()
        fun goToDetails(bean: RandomHistoryBean)
        fun updateRandomName(bean: RandomHistoryBean, name: String, position: Int)
        fun deleteRandoms(list: MutableList<RandomHistoryBean>)
    }
}
