/*
 * Pairs a view with no members of its own and a presenter whose single request takes a password
 * string.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ModifyUserPwdNextContract {

    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {
        fun resetPwd(pwd: String)
    }
}
