/*
 * Declares a View and Presenter pair in which the View shows message items and the presenter
 * handles opening the detail for one item.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean

interface TKSearchHotContract {

    interface View : IBaseView {
        fun showMessages(list: MutableList<HomeMessageItemBean>)
    }

    interface Presenter : IPresenter<View> {
        fun jumpDetail(bean: HomeMessageItemBean)
    }
}
