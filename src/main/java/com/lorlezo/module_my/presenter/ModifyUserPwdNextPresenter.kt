/*
 * Submits a new password after the verification-code step of a phone or email recovery flow.
 * initData reads the phone, the email, the code and fromType, and resetPwd uses these to choose
 * the request. Both request paths end in showSuccessView on success, or in hiding the dialog and
 * showing a toast of the error on failure. showSuccessView announces success, closes the screen
 * and keeps an AES-encrypted copy of the new password in shared preferences.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.contract.ModifyUserPwdNextContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ModifyUserPwdNextPresenter : BasePresenter<ModifyUserPwdNextContract.View>(),
    ModifyUserPwdNextContract.Presenter {
    private var phone: String = ""
    private var email: String = ""
    private var msgCode = ""
    private var fromType = ""
    var showPsd = false
    var showAgainPsd = false
    override fun initData(bundle: Bundle?) {
        phone = bundle?.getString("user_local_phone") ?: ""
        msgCode = bundle?.getString("MSG_CODE") ?: ""
        // A missing form_type defaults to "1", which selects the phone reset path in resetPwd.
        fromType = bundle?.getString("form_type") ?: "1"
        email = bundle?.getString("user_local_emali") ?: ""
    }

    override fun refresh() {

    }

    override fun resetPwd(pwd: String) {
        mView.showWaitDialog("")
        // The phone path sends the password as typed, while the email path sends its MD5 hash.
        if (fromType == "1"){
            val disposable = AllModelSingleton.getTKUserModel().resetPassword(pwd, phone, msgCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showSuccessView(pwd)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }else{
            val disposable = AllModelSingleton.getTKUserModel().passEmailFindPwd(email, Md5Util.MD5Encode(pwd), msgCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showSuccessView(pwd)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    fun showSuccessView(pwd:String) {
        mView.hideDialog()
        ToastUtils.showShort("密码修改成功")
        // Subscribers listening for this plain string event are told the reset succeeded, before
        // the activity is finished.
        EventBus.getDefault().post("RESET_PWD_SUCCESS")
        mView.finishActivity()
        // The same value serves as AES key and IV
        val encryptPWD = EncryptUtils.encryptAES2Base64(pwd.toByteArray(),
            "YOUR_AES_KEY_16B".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "YOUR_AES_KEY_16B".toByteArray()
        ).toString(Charsets.UTF_8)
        // The saved value is a Base64 string of the AES-CBC ciphertext, stored under
        // LOCAL_PASSWORD after the screen has been asked to finish.
        SharedPreferencesUtil.getInstance().putValue("LOCAL_PASSWORD", encryptPWD)
    }
}
