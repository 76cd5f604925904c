/*
 * Defines the contract for the main login screen: the presenter handles password or code login and
 * the two-step code request. The view exposes phone and isPad as read-only properties the
 * presenter can query. Results return through loginSuccess or toNext, both carrying the same
 * isChooseTiKu flag.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface LoginContract {
    interface View : IBaseView {
        val phone: String
        val isPad:Boolean
        fun loginSuccess(isChooseTiKu: Boolean)
        fun getCodeSuccess()
        fun showVerifyDialog(verifyData: VerifyCodeData)
        fun toNext(isChooseTiKu: Boolean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Password and code are both always passed; isCodeLogin is a separate flag alongside them
         * rather than a replacement for either.
         */
        fun toLogin(phone: String, password: String, code: String, isCodeLogin: Boolean)

        fun getVerifyCode(phone: String)
        fun getMsgVerifyCode(verifyCode: String, phone: String)
    }
}
