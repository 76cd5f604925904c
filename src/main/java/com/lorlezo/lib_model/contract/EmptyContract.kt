/*
 * Defines a View and Presenter pair that adds no members beyond what IBaseView and IPresenter
 * declare.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EmptyContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
