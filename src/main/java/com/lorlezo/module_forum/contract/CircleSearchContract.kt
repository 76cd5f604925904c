/*
 * Declares empty view and presenter roles, adding nothing beyond IBaseView and IPresenter.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface CircleSearchContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }
}
