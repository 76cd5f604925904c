/*
 * Defines a view and presenter pair whose presenter takes email, phone and code strings through
 * four request methods.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ModifyUserPwdContract {

    interface View : IBaseView {
        fun modifySuccess()

        fun checkEmailSuccess()

        fun showVerifyDialog(verifyData: VerifyCodeData)

        /**
         * This is the only view member here that returns a value, so the presenter can read data
         * back from the view.
         */
        fun getUserNickName(): String
    }

    interface Presenter : IPresenter<View> {
        fun getEmailCode(email: String)
        fun getVerifyCode(phone: String)
        fun getMsgCode(phone: String, verifyCode: String)
        fun checkEmail(email: String, type: String)
    }
}
