package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.LoginContract
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils

/**
 * The login form: password login at user/login (type "1"), or SMS-code login (type "2") after the
 * image captcha (user/imgcode) has released an SMS code (user/sendcode). A new user goes on to set
 * a password and fill in the profile (toNext); the others are logged in (loginSuccess).
 */
class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    private val uuid: String
        get() = Md5Util.MD5Encode(UUID10Utils.getIpAddress())

    override fun refresh() {
    }

    override fun toLogin(phone: String, password: String, code: String, isCodeLogin: Boolean) {
        if (!RegexUtils.isMobileSimple(phone) && !RegexUtils.isEmail(phone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        if (!isCodeLogin && password.isEmpty()) {
            ToastUtils.showShort("请输入密码")
            return
        }
        mView.showWaitDialog("登录中")
        val model = AllModelSingleton.getTKUserModel()
        val login = if (isCodeLogin) model.loginByMsgCode(code, uuid, "2", MobileUtils.getMobileDesc(phone))
        else model.loginByPsd(password, uuid, "1", MobileUtils.getMobileDesc(phone))
        addDispose(login.ioToMainThread()
            .subscribe({
                UserUtils.saveUserInfo(it)
                UserUtils.setUserPhoneTemp(phone)
                val user = UserUtils.getUserInfo()
                val isChooseTiKu = "1" == user?.is_choose_apptype()
                if ("1" == user?.is_new_user_login()) {
                    mView.hideDialog()
                    mView.toNext(isChooseTiKu)
                } else {
                    mView.loginSuccess(isChooseTiKu)
                }
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun getVerifyCode(phone: String) {
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        addDispose(AllModelSingleton.getTKUserModel().getVerifyCode(phone)
            .ioToMainThread()
            .subscribe({
                mView.showVerifyDialog(it)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun getMsgVerifyCode(verifyCode: String, phone: String) {
        addDispose(AllModelSingleton.getTKUserModel()
            .getMsgVerifyCode("2", MobileUtils.getMobileDesc(phone), verifyCode, uuid, phone)
            .ioToMainThread()
            .subscribe({
                if (it.code == "0") {
                    ToastUtils.showShort(it.message)
                } else {
                    mView.getCodeSuccess()
                }
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
