/*
 * Holds the state for a ranking screen: an app id and type normalized through setAppIdType, and an
 * unlock bean that shareClick hands to the view for sharing once it has been assigned.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.module_fushi.contract.ChuShiRandkingContract

class ChuShiRankingPresenter : BasePresenter<ChuShiRandkingContract.View>(), ChuShiRandkingContract.Presenter {

    lateinit var unLockBean: ChuShiUnlockBean
    var sortType = "1"
    var totalNum = "0"

    var appId = ""
    var appType = ""

    override fun refresh() {
        mView.showWaitDialog("")
    }

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    override fun shareClick() {
        // Reading an unassigned lateinit property throws, so a share click does nothing until
        // unLockBean has been set.
        if (this::unLockBean.isInitialized) {
            mView.shareMaterial(unLockBean)
        }
    }
}
