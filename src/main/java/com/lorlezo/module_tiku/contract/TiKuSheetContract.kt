/*
 * A sheet list view receives an ArrayList of question sheets and a refresh-complete signal from a
 * presenter whose only request is getData.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean

interface TiKuSheetContract {
    interface View : IBaseView {
        fun refreshSuccess()
        fun showData(list: ArrayList<TiKuQuestionSheetBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
    }
}
