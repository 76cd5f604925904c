/*
 * Declares an empty presenter and view pair for random chapter selection, built on IPresenter and
 * IBaseView.
 */
package com.lorlezo.module_tiku_online.contract.random

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface RandomChaptersContract {
    interface Presenter: IPresenter<View> {

    }

    interface View: IBaseView {

    }
}
