/*
 * Pairs a presenter that requests order tabs with a view that receives them as OrderTabBean items.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OrderTabBean

interface MyOrderNewContract {
    interface Presenter : IPresenter<View> {
        /**
         * It takes no arguments and gives its result through showTab.
         */
        fun getTab()
    }

    interface View : IBaseView {
        fun showTab(list: List<OrderTabBean>)
    }
}
