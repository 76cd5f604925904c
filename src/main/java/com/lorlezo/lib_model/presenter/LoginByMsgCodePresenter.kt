package com.lorlezo.lib_model.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.LoginByMsgCodeContract
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils

/**
 * The code page: logs in with an SMS code (type "2"), or, with RESET_PWD, checks the phone or
 * email code and goes on to set a new password. Arguments: user_local_phone / user_local_emali,
 * form_type ("1" phone, "2" email), MSG_CODE (the code the server sent), from_type_.
 */
class LoginByMsgCodePresenter : BasePresenter<LoginByMsgCodeContract.View>(), LoginByMsgCodeContract.Presenter {

    private var phone = ""
    private var email = ""
    private var msgCode = ""
    private var formType = "1"
    private var fromType = ""
    private var resetPwd = false
    private var inputCode = ""

    private val uuid: String
        get() = Md5Util.MD5Encode(UUID10Utils.getIpAddress())

    override fun initData(bundle: Bundle?) {
        phone = bundle?.getString("user_local_phone") ?: ""
        email = bundle?.getString("user_local_emali") ?: ""
        msgCode = bundle?.getString("MSG_CODE") ?: ""
        formType = bundle?.getString("form_type") ?: "1"
        fromType = bundle?.getString("from_type_") ?: ""
        resetPwd = bundle?.getBoolean("RESET_PWD", false) ?: false
    }

    /** "1" for a phone code, "2" for an email code; "welcome" when opened from the welcome page. */
    fun getFromType(): String = if (fromType == "welcome") fromType else formType

    override fun refresh() {
        mView.showPhoneNum(if (formType == "1") MobileUtils.maskPhoneNumber(phone) else MobileUtils.maskEmail(email))
    }

    override fun checkInputCode(codeIn: String) {
        inputCode = codeIn
        if (!resetPwd) {
            loginByCode()
            return
        }
        if (codeIn != msgCode) {
            mView.showCodeError()
            return
        }
        ARouter.getInstance().build("/my/ModifyUserPwdNextActivity")
            .withString("user_local_phone", phone)
            .withString("user_local_emali", email)
            .withString("MSG_CODE", msgCode)
            .withString("form_type", formType)
            .navigation(mView.getCurrentContext())
    }

    override fun getVerifyCode() {
        addDispose(AllModelSingleton.getTKUserModel().getVerifyCode(phone)
            .ioToMainThread()
            .subscribe({
                mView.showVerifyDialog(it)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun getMsgVerifyCode(verifyCode: String) {
        addDispose(AllModelSingleton.getTKUserModel()
            .getMsgVerifyCode("2", MobileUtils.getMobileDesc(phone), verifyCode, uuid, phone)
            .ioToMainThread()
            .subscribe({
                if (it.code != "200") {
                    ToastUtils.showShort(it.message)
                }
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun loginByCode() {
        mView.showWaitDialog("登录中")
        addDispose(AllModelSingleton.getTKUserModel()
            .loginByMsgCode(inputCode, uuid, "2", MobileUtils.getMobileDesc(phone))
            .ioToMainThread()
            .subscribe({
                UserUtils.saveUserInfo(it)
                UserUtils.setUserPhoneTemp(phone)
                mView.loginSuccess()
            }, {
                mView.hideDialog()
                mView.showCodeError()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun getEmailCode() {
        addDispose(AllModelSingleton.getTKUserModel().getEmailCode(email)
            .ioToMainThread()
            .subscribe({
                msgCode = it
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
