/*
 * Loads a list of school items for the current app id and type, then filters it locally by name.
 * setAppIdType should run before refresh, because refresh passes appId and appType to
 * getPreliminaryFromList, which is subscribed on the IO scheduler and observed on the Android main
 * thread. The full result is cached in allSchoolList. searchText filters that cache into
 * searchList, so a search only sees data from the last successful refresh.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.ChuShiSchoolContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiSchoolPresenter : BasePresenter<ChuShiSchoolContract.View>(), ChuShiSchoolContract.Presenter {

    private var allSchoolList = ArrayList<ChuShiMaterialItemBean>()
    private var searchList = ArrayList<ChuShiMaterialItemBean>()

    var appId = ""
    var appType = ""

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    override fun refresh() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTKUserModel().getPreliminaryFromList(null, null, null, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The cache is replaced rather than appended to, so repeated refreshes
                            // don't duplicate items.
                            allSchoolList.clear()
                            allSchoolList.addAll(it)
                            mView.showSchoolList(allSchoolList)
                            mView.hideDialog()
                        }, {
                    mView.hideDialog()
                }
                )
        addDispose(disposable)

    }

    override fun searchText(text: String) {
        // An empty query shows the full cached list again instead of filtering.
        if (text.isEmpty()) {
            mView.showSchoolList(allSchoolList)
        } else {
            searchList.clear()
            allSchoolList.forEach {
                // The match is a case-sensitive substring test, and items with a null name are
                // always skipped.
                if (it.name != null && it.name!!.contains(text)) {
                    searchList.add(it)
                }
            }
            mView.showSchoolList(searchList)
        }

    }
}
