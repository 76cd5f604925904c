/*
 * Drives the invite-friends screen: it checks the user's invitation status, loads the invitation
 * info, the description texts and a short list of invitees, and binds a code the user types.
 * refresh opens a wait dialog and calls checkInvitation; on success or error it continues to
 * refreshInfo, which starts getInfo and getInvitationPersons without either waiting for the other.
 * The dialog opened in refresh is closed only by getInfo. initData must set appId and appType
 * before any of this runs.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.InviteFriendsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteFriendsPresenter : BasePresenter<InviteFriendsContract.View>(), InviteFriendsContract.Presenter {

    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        mView?.showWaitDialog("")
        val disposable = AllModelSingleton.getTKUserModel()
            .checkInvitation(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == "200") {
                    val resultData = it.data
                    // Remaining time is created_at plus 86400 minus server_time, both strings
                    // passed through checkNullOrEmptyReturn0 before toLong; for example,
                    // created_at 1000 and server_time 50000 give 1000 + 86400 - 50000 = 37400.
                    val residueTime = resultData.created_at.checkNullOrEmptyReturn0().toLong() + 86400 - it.server_time.checkNullOrEmptyReturn0().toLong()
                    // Only a value above 1000 counts as not expired. The invitation dialog is then
                    // shown once, guarded by the FIRST_ENTER_INVITE flag, which defaults to true
                    // and is written false before the dialog shows.
                    if (residueTime > 1000) {
                        //未过期  判断是否需要弹出弹窗
                        if (SpMMKVUtil.getInstance().decodeBool("FIRST_ENTER_INVITE", true)) {
                            //第一次进入
                            SpMMKVUtil.getInstance().encode("FIRST_ENTER_INVITE", false)
                            mView?.showInvitationDialog()
                        }
                    }
                    // The code-entry layout receives the remaining value even when it is 1000 or
                    // less, but only when the response code is "200".
                    mView?.showEnterCodeLayout(residueTime)
                }
                refreshInfo()
            }, {
                refreshInfo()
            })
        addDispose(disposable)
    }

    override fun refreshInfo() {
        getInfo()
        getInvitationPersons()
    }

    override fun getInfo() {
        val disposable = AllModelSingleton.getTKUserModel()
            .getInvitationInfo(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultBean ->
                mView?.showInfo(resultBean)

                // The description lines embed title, invitation_limitation_show and
                // invitation_limitation_up from the response, so they are rebuilt on every
                // getInfo.
                mView?.showDesList(arrayListOf(
                    "邀请的好友仅限未注册过青禾的新用户。",
                    "每邀请一位好友注册，您和受邀好友将同时获得${resultBean.title}${resultBean.invitation_limitation_show}的刷题权限，最多可邀请${resultBean.invitation_limitation_up}位好友。",
                    "受邀好友注册青禾app时须输入您的“邀请码”，双方奖励立即到账。若好友收到“邀请码”后没有注册或注册时未输入，则无法获得奖励。记得提醒好友收到邀请码后，注册并填写哦~",
                    "所有参与活动的奖励记录，可前往“APP-我-奖励中心”查看。"
                ))
                mView?.hideDialog()
            }, {
                mView?.hideDialog()
                mView?.toastText(WebManager.setThrowable(it))
                // A failed info request hides the dialog, toasts the message and then closes the
                // screen.
                mView?.finishActivity()
            })
        addDispose(disposable)
    }

    override fun getInvitationPersons() {
        // Page 1 with size 3 loads only a short preview; the total shown comes from count, passed
        // through emptyWithDefault("0").
        val disposable = AllModelSingleton.getTKUserModel()
            .getInvitationPersonList(appId, appType, 1, 3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView?.showInvitationNum(it.count.emptyWithDefault("0"))
                mView?.showInvitationList(it.list ?: arrayListOf())
            }, {
                mView?.showInvitationNum("0")
                mView?.showInvitationList(arrayListOf())
            })
        addDispose(disposable)
    }

    override fun bindCode(code: String, dialog: CustomDialog?) {
        // The network and empty-code checks run before any wait dialog opens, so neither case
        // leaves a dialog on screen.
        if (NetworkUtils.isConnected()) {
            if (code.isNotEmpty()) {
                mView?.showWaitDialog("")
                val disposable = AllModelSingleton.getTKUserModel()
                    .bindInvitationCode(code, UserUtils.getUserPhone())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The code-entry dialog is dismissed only on success, so after an error it
                        // stays open for the user to correct the code.
                        dialog?.doDismiss()
                        mView?.hideDialog()
                        mView?.showBindSuccessDialog(it)
                    }, {
                        mView?.hideDialog()
                        mView?.toastText(WebManager.setThrowable(it))
                    })
                addDispose(disposable)
            } else {
                ToastUtils.showShort("请填写邀请码")
            }
        } else {
            ToastUtils.showShort("网络异常，请检查网络设置")
        }
    }
}
