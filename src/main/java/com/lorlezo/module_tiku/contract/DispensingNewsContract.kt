package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DispensingNewsContract {
    interface View : IBaseView {
        /** Tab titles in the order of the pages (types 1, 3, 2). */
        fun setTabData(list: Array<String>)
    }

    interface Presenter : IPresenter<View>
}
