/*
 * Pairs a view with no extra members and a presenter whose only added call passes experience tab
 * content as a string.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EditingExperienceTabContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {
        fun addExperienceTab(content: String)
    }
}
