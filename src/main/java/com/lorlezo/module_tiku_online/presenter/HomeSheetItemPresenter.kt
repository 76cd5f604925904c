/*
 * Loads the home sheet list for one user, app id and app type and hands it to the view.
 * setUserIdAppIdType must run first, or the request uses empty ids.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.HomeSheetItemContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeSheetItemPresenter : BasePresenter<HomeSheetItemContract.View>(), HomeSheetItemContract.Presenter {
    private var mModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var appID = ""
    var appType: String = ""
    private var userID = ""


    /**
     * A null user id becomes an empty string, and the app id and type are normalized by
     * detailAppId and detailAppType.
     */
    override fun setUserIdAppIdType(appId: String?, appType: String?, userId: String?) {
        appID = detailAppId(appId)
        this.appType = detailAppType(appType)
        userID = userId ?: ""
    }

    override fun refreshData() {
        val disposable = mModel
                .getHomeSheetList(userID, appID, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null result skips showData, but refreshSuccess runs on both success and
                    // error, so the refresh indicator always ends.
                    it?.let {
                        mView.showData(it)
                    }
                    mView.refreshSuccess()
                }, {
                    mView.refreshSuccess()
                })
        addDispose(disposable)
    }

    /**
     * Nothing happens here; loading goes through refreshData.
     */
    override fun refresh() {
    }

}
