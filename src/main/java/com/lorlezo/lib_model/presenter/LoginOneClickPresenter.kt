package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.LoginOneClickContract
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils

/**
 * One-click login: the operator token from JVerification is exchanged for the user at user/login
 * (type "3").
 */
class LoginOneClickPresenter : BasePresenter<LoginOneClickContract.View>(), LoginOneClickContract.Presenter {

    override fun refresh() {
    }

    override fun toLoginByOneClick(token: String) {
        mView.showWaitDialog("登录中")
        addDispose(AllModelSingleton.getTKUserModel()
            .loginOnClick(Md5Util.MD5Encode(UUID10Utils.getIpAddress()), "3", token)
            .ioToMainThread()
            .subscribe({
                mView.hideDialog()
                UserUtils.saveUserInfo(it)
                mView.loginSuccess()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
