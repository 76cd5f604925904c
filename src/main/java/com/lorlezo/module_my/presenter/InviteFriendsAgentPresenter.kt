/*
 * Loads the agent invitation count for one app and shows it, closing the screen when the request
 * fails. initData must run before refresh or getInfo, because it fills appId and appType from the
 * bundle keys app_id and app_type through detailAppId and detailAppType. Until then both fields
 * are empty strings, and the request would be sent with those empty values.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.InviteFriendsAgentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteFriendsAgentPresenter : BasePresenter<InviteFriendsAgentContract.View>(), InviteFriendsAgentContract.Presenter {

    var appType = ""
    var appId = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        getInfo()
    }

    override fun getInfo() {
        val registerDisposable = AllModelSingleton.getTKUserModel()
            .getAgentInvitationCount(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView?.showInfo(it)
            },{
                // On error the activity is finished first, and then the message from
                // WebManager.setThrowable is toasted.
                mView?.finishActivity()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(registerDisposable)
    }
}
