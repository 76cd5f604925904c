/*
 * Declares a ranking view whose tabs are set up from the isChuShi flag; the presenter adds no
 * methods.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ChuShiRankContract {

    interface View : IBaseView {
        fun initTab(isChuShi: Boolean)

    }

    interface Presenter : IPresenter<View> {
    }
}
