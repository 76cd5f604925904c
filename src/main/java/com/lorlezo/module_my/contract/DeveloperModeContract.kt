/*
 * Defines the developer-mode contract. The presenter offers clearing stored user answers and
 * making a record, and the view shows text messages.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DeveloperModeContract {
    interface View : IBaseView {


        fun showMessage(message: String)

    }

    interface Presenter : IPresenter<View> {
        fun clearUserAnswer()

        fun makeRecord()
    }
}
