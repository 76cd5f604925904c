/*
 * Holds the launch parameters for the ranking screen and, on refresh, tells the view which tab
 * layout to build.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.module_fushi.contract.ChuShiRankContract

class ChuShiRankPresenter : BasePresenter<ChuShiRankContract.View>(), ChuShiRankContract.Presenter {
    var configId: String = ""
    var appId: String = ""
    var appType: String = ""
    var rankType: Int = 1

    override fun initData(bundle: Bundle?) {
        configId = bundle?.getString("group_id")?:""
        // A non-null bundle without this key gives 0, not 1.
        rankType = bundle?.getInt("rank_type")?:1
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }
    override fun refresh() {
        // Only rankType 1 yields true; every other value, including 0, yields false.
        mView.initTab(rankType ==1)
    }
}
