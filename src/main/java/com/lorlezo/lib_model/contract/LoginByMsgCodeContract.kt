/*
 * Defines the contract for logging in with an SMS code. Apart from checkInputCode and
 * getMsgVerifyCode, the presenter methods take no arguments, so no phone number passes through
 * them. The view displays the number with showPhoneNum and shows a VerifyCodeData dialog. It
 * reports results with showCodeError or loginSuccess.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface LoginByMsgCodeContract {
    interface View : IBaseView {
        fun showCodeError()
        fun loginSuccess()
        fun showPhoneNum(numStr: String)
        fun showVerifyDialog(verifyData: VerifyCodeData)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Receives the raw code as typed; the view offers showCodeError and loginSuccess as the
         * callbacks for its outcome.
         */
        fun checkInputCode(codeIn: String)

        /**
         * 获取验证
         */
        fun getVerifyCode()

        /**
         * 获取短信验证码
         */
        fun getMsgVerifyCode(verifyCode: String)

        /**
         * 用验证码登陆
         */
        fun loginByCode()

        /**
         * 邮箱验证
         */
        fun getEmailCode()
    }
}
