/*
 * Defines the account-cancellation contract. The view can show a verification dialog built from
 * VerifyCodeData and can react to a finished cancellation. The presenter requests codes and
 * submits the cancellation with a code and a phone.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

class AccountCancellationCodeContract {
    interface View : IBaseView {

        fun cancelAccountSuccess()

        fun showVerifyDialog(verifyData: VerifyCodeData)

    }

    interface Presenter : IPresenter<View> {

        fun getMsgCode(verifyCode: String)

        fun getVerifyCode()

        fun cancelAccount(code: String, phone: String)

    }
}
