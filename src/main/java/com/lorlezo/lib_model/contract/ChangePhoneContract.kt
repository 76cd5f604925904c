/*
 * Defines the contract for a phone-change screen. getVerifyCode and getMsgVerifyCode request
 * codes, and the view answers with a VerifyCodeData dialog or getCodeSuccess. checkMobile then
 * submits a phone and code, leading to toNext. Two layout methods switch between the current-phone
 * and new-phone views.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ChangePhoneContract {
    interface View : IBaseView {
        fun showCurrentPhoneLayout()
        fun showNewPhoneLayout()
        fun getCodeSuccess()
        fun showVerifyDialog(verifyData: VerifyCodeData)
        fun toNext()
    }

    interface Presenter : IPresenter<View> {
        fun getVerifyCode(phone: String)
        fun checkMobile(phone: String, code: String)
        /**
         * Only the code string is passed here; unlike getVerifyCode and checkMobile, this call
         * takes no phone.
         */
        fun getMsgVerifyCode(verifyCode: String)
    }
}
