/*
 * Pairs a view with one callback and a presenter whose only request takes a nickname string,
 * linked through IPresenter<View>.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ModifyUserNickContract {

    interface View : IBaseView {
        fun modifySuccess()
    }

    interface Presenter : IPresenter<View> {
        fun modifyUserNick(name: String)
    }
}
