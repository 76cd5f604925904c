/*
 * Loads the reward goods list for one app and gives the view two lists, one in progress and one
 * ended. initData must run first so that refresh sends the app id and type, after they pass
 * through detailAppId and detailAppType. refresh runs the request on the IO scheduler, delivers
 * the result on the main thread and hands the subscription to addDispose.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.RewardCenterListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RewardCenterListPresenter : BasePresenter<RewardCenterListContract.View>(), RewardCenterListContract.Presenter {

    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        AllModelSingleton.getTKUserModel().getRewardGoodsList(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Either list may be null in the response, and each null becomes an empty list, so
                // the view always gets two lists. An error also sends two empty lists.
                val ing = it.inprogress_list ?: arrayListOf()
                val ed = it.inended_list ?: arrayListOf()
                mView.showRewardList(ing, ed)
            }, {
                mView.showRewardList(arrayListOf(), arrayListOf())
            }).apply {
                addDispose(this)
            }
    }
}
