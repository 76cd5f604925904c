/*
 * Fetches the full list of invited people for one app and hands it to the view. initData fills
 * appId and appType from the bundle before refresh calls getPersonList. Every outcome ends in
 * showInvitationList, so the view always gets a list, possibly empty.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.InviteFriendsAllContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteFriendsAllPresenter : BasePresenter<InviteFriendsAllContract.View>(), InviteFriendsAllContract.Presenter {

    var appId = ""
    var appType = ""


    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        getPersonList()
    }

    /**
     * Page 1 with a size of Int.MAX_VALUE asks for every entry in a single request, unlike the
     * size of 3 used by InviteFriendsPresenter.
     */
    override fun getPersonList() {
        val disposable = AllModelSingleton.getTKUserModel()
            .getInvitationPersonList(appId, appType, 1, Int.MAX_VALUE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView?.showInvitationList(it.list ?: arrayListOf())
            }, {
                // A failed request shows an empty list rather than an error, the same result as a
                // null list in a successful response.
                mView?.showInvitationList(arrayListOf())
            })
        addDispose(disposable)
    }
}
