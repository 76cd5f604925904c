/*
 * Drives account cancellation in three calls: getVerifyCode loads verification data for the view's
 * dialog, getMsgCode requests a message code for the stored user phone and keeps the returned
 * data, and cancelAccount checks the entered code against that kept value before asking the server
 * to cancel. Network work runs on the IO scheduler, results return on the main thread, and each
 * subscription is registered through addDispose.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.JPushUtils
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.AccountCancellationCodeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountCancellationCodePresenter : BasePresenter<AccountCancellationCodeContract.View>(),
    AccountCancellationCodeContract.Presenter {
    override fun refresh() {
    }

    /**
     * Set only by getMsgCode; until that call succeeds it is null, so cancelAccount rejects every
     * code.
     */
    var msgVerifyData: MsgVerifyData? = null
    override fun getVerifyCode() {
        addDispose(
            AllModelSingleton.getTKUserModel()
                .getVerifyCode(UserUtils.getUserPhone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showVerifyDialog(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun getMsgCode(verifyCode: String) {
        addDispose(
            AllModelSingleton.getTKUserModel()
                .getMsgVerifyCode(
                    "10",
                    MobileUtils.getMobileDesc(UserUtils.getUserPhone()),
                    verifyCode,
                    Md5Util.MD5Encode(UUID10Utils.getIpAddress()),
                    UserUtils.getUserPhone()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stored before the code check, so the data is kept whatever code the response
                    // carries; the toast appears only when code is "0".
                    msgVerifyData = it.data
                    if (it.code == "0") {
                        ToastUtils.showShort(it.message)
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }


    override fun cancelAccount(code: String, phone: String) {
        // The check is local: the typed code must equal the data string kept from getMsgCode, e.g.
        // "1234" passes only when msgVerifyData.data is "1234".
        if (code == msgVerifyData?.data) {
            mView.showWaitDialog("正在注销...")
            addDispose(
                AllModelSingleton.getIiKuLineModel()
                    .cancelAccount(phone, JPushUtils.getGTCID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The wait dialog is hidden in both the success and the error branch, so
                        // it is closed either way.
                        mView.hideDialog()
                        mView.cancelAccountSuccess()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        } else {
            ToastUtils.showShort("验证码不正确")
        }
    }


}
