/*
 * Defines the contract for one-click login: the presenter's toLoginByOneClick takes a token
 * string, and the view is told loginSuccess.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface LoginOneClickContract {
    interface View : IBaseView {
        fun loginSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun toLoginByOneClick(token: String)
    }
}
