/*
 * Loads a paged list of people invited by an agent for one app and passes each page to the view.
 * initData reads the app id, app type and a tab position from the bundle, and refreshList depends
 * on those values, so initData must run first. refreshList picks one of two model queries by that
 * position and runs it on an IO thread. It handles the result on the main thread, updating the
 * shared pageInfo before it tells the view whether more pages remain.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.ItemIFAgentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ItemIFAgentPresenter : BasePresenter<ItemIFAgentContract.View>(),ItemIFAgentContract.Presenter {
    var appId = ""
    var appType = ""
    var index = 0
    var pageInfo = PageInfo()

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        // Position 0 selects the class invitation query in refreshList, and any other value
        // selects the plain invitation query.
        index = bundle?.getInt("position") ?:0
    }

    override fun refresh() {

    }
    override fun refreshList(isMore: Boolean) {
        if (!isMore) {
            // A fresh load rewinds pageInfo so the query starts from its first page, while a
            // load-more call continues from the page left by the last success.
            pageInfo.reset()
        }
        val disposable = if (index == 0) {
            AllModelSingleton.getTKUserModel()
                .getAgentClassInvitationPersonList(appId, appType, pageInfo.page, pageInfo.pageSize)
        } else {
            AllModelSingleton.getTKUserModel()
                .getAgentInvitationPersonList(appId, appType, pageInfo.page, pageInfo.pageSize)
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A page is taken as the last one when it holds fewer than 20 items, so 15 items
                // sets isLast and the view gets false for "has more", while 20 items keeps paging
                // open.
                pageInfo.isLast = it.size < 20
                pageInfo.nextPage()
                if (isMore) {
                    mView.showMoreList(it, !pageInfo.isLast)
                } else {
                    mView.showList(it, !pageInfo.isLast)
                }
            }, {
                // On failure paging is closed and the view receives an empty list, so a failed
                // fresh load shows as an empty list with no more pages.
                pageInfo.isLast = true
                if (isMore) {
                    mView.showMoreList(arrayListOf(), !pageInfo.isLast)
                } else {
                    mView.showList(arrayListOf(), !pageInfo.isLast)
                }
            })
        addDispose(disposable)
    }


}
