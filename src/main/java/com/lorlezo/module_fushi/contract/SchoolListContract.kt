/*
 * Pairs a paged school list view with its presenter. The presenter loads and refreshes pages,
 * loads more, fetches cities, unlocks items and opens details, while the view renders lists, city
 * data and an ad.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.bean.tiku.ChiShiCityItemBean

interface SchoolListContract {

    interface Presenter : IPresenter<View>{
        fun setAppIdType(appId: String, appType: String,is_buy:Boolean)
        fun loadMore()
        fun goToDetail(item: ReTestSchoolItemData)
        fun getCityList()
        fun reTestUnLock(bean: ReTestSchoolItemData)
    }

    interface View : IBaseView{
        fun showSchoolList(schoolList: MutableList<ReTestSchoolItemData>)
        fun loadMoreSuccess()
        fun refreshSuccess()
        /**
         * The view also supplies input: getSearchInfo and getFrom return strings for the presenter
         * to read.
         */
        fun getSearchInfo():String
        fun getFrom():String
        fun setCityData(list:MutableList<ChiShiCityItemBean>)
        fun showAdInfo()
    }

}
