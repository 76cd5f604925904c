/*
 * Handles a change-password screen: fetching a verify code for a dialog, requesting a message code
 * with it, and submitting the new password. Each request is a model call run on the io scheduler
 * and observed on the main thread, with its subscription passed to addDispose. Results go back
 * through mView callbacks. Errors show a toast text built by WebManager.setThrowable.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.ModifyUserPsdContract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UUID10Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModifyUserPsdPresenter : BasePresenter<ModifyUserPsdContract.View>(),
    ModifyUserPsdContract.Presenter {

    val mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }


    /**
     * Sends a fixed "2", the mobile description derived from phone, the given verifyCode, an MD5
     * of UUID10Utils.getIpAddress() and the raw phone.
     */
    override fun getMsgVerifyCode(verifyCode: String, phone: String) {
        addDispose(
            AllModelSingleton.getTKUserModel().getMsgVerifyCode("2",MobileUtils.StaticParams.getMobileDesc(phone),verifyCode,Md5Util.MD5Encode(UUID10Utils.getIpAddress()),phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Code "0" is handled as a failure here: only the server message is
                        // toasted and the view gets no callback.
                        if (it.code == "0"){
                            ToastUtils.showShort(it.message)
                        }else {
                            // Any other code reaches getCodeSuccess only when data is non-null;
                            // null data ends silently with no toast.
                            it.data?.let { data -> mView.getCodeSuccess(data) }
                        }
                    },{
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        )
    }

    override fun getVerifyCode(phone: String) {
        addDispose(
            AllModelSingleton.getTKUserModel().getVerifyCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showVerifyDialog(it)
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * The password comes from mView.getPsd() at call time, and is read again in the success branch
     * when it is stored.
     */
    override fun modifyUserPsd(phone: String, code: String) {
        // The wait dialog opens before the request, and both the success and error branches close
        // it.
        mView.showWaitDialog("")
        addDispose(
                AllModelSingleton.getTKUserModel().setPassword(mView.getPsd(),phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Keep the new password locally, AES-encrypted and Base64-encoded
                    SharedPreferencesUtil.getInstance().putValue("LOCAL_PASSWORD", String(EncryptUtils.encryptAES2Base64(
                            mView.getPsd().toByteArray(),
                            "PLACEHOLDER_KEY_".toByteArray(),
                            "AES/CBC/PKCS5Padding",
                            "PLACEHOLDER_KEY_".toByteArray()
                    )))
                    // Any emitted item from setPassword counts as success, since its value is
                    // never inspected. The local value is written first, then the view moves on,
                    // then the dialog is hidden.
                    mView.toNext()
                    mView.hideDialog()
                },{
                    // The dialog is closed before the toast, so a failure never leaves the wait
                    // dialog showing.
                    mView.hideDialog()
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }



}
