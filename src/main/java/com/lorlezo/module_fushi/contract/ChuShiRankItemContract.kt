/*
 * Pairs a view and presenter for a paged ranking list: loadMoreRanking fetches further pages,
 * which the view appends after the first list, or it reports none remain.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.UserRankingBean

interface ChuShiRankItemContract {


    interface View : IBaseView {

        fun showRankingList(list:List<UserRankingBean>)

        fun showMoreList(list:List<UserRankingBean>)

        fun noMoreData()

    }

    interface Presenter : IPresenter<View> {

        fun loadMoreRanking()

    }

}
