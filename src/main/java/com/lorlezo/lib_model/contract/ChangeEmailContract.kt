/*
 * Defines the contract for an email-change screen: the presenter's checkEmail takes the email and
 * a type string, and the view answers with either toNext or toError carrying a message.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ChangeEmailContract {
    interface View : IBaseView {
        fun toNext()
        fun toError(errorText: String)
    }

    interface Presenter : IPresenter<View> {
        fun checkEmail(email: String, type: String)
    }
}
