/*
 * Defines the contract for the random-set history list. The presenter loads pages with
 * refreshHistory and getMoreHistory, and the view receives each page through showRefreshList or
 * showMoreList as a nullable list plus a hasMore flag. Renames pass the row position back through
 * updateRandomNameSuccess.
 */
package com.lorlezo.module_tiku_online.contract.random

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean

interface RandomHistoryContract {
    interface Presenter: IPresenter<View> {
        fun refreshHistory()
        fun getMoreHistory()
        fun goToDetails(bean: RandomHistoryBean)
        fun updateRandomName(randomBean: RandomHistoryBean, randomName: String, position: Int)
        fun deleteRandoms(list: List<RandomHistoryBean>)
    }

    interface View : IBaseView {
        fun showMoreList(list: List<RandomHistoryBean>?, hasMore: Boolean)
        fun updateRandomNameSuccess(position: Int)
        fun showRefreshList(list: List<RandomHistoryBean>?, hasMore: Boolean)
        fun deleteRandomsSuccess(list: List<RandomHistoryBean>)
    }
}
