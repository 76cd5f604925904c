/*
 * Declares a view that receives a list of CSAdjustBean entries; its presenter only inherits
 * IPresenter's binding to that view.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean

interface ChuShiMaterialListContract {

    interface View : IBaseView {
        fun showCSAdjustList(csAdjust: List<CSAdjustBean>)
    }

    interface Presenter : IPresenter<View> {

    }
}
