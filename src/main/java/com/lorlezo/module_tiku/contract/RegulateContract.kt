/*
 * Pairs a view that renders lists of InformationData with a presenter, typed on that view, that
 * takes a type and app identifiers and loads data for a keyword.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.InformationData

interface RegulateContract {
    interface View : IBaseView {
        fun showNewData(list: List<InformationData>)
        fun showTopData(list: List<InformationData>)
        /**
         * Receives an appended page along with a flag saying whether more pages remain.
         */
        fun showMoreData(list: List<InformationData>,haveMore: Boolean)
        fun showSearch(vis:Int)
    }

    interface Presenter : IPresenter<View> {
        fun setType(type:Int)
        fun setAppIdType(appId: String?, appType: String?)
        fun updateData(keyword: String,isLoadMore: Boolean)
    }
}
