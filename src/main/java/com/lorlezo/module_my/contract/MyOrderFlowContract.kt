/*
 * Pairs a presenter with no requests of its own and a view that receives an order history list.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean

interface MyOrderFlowContract {
    interface Presenter : IPresenter<View>
    interface View : IBaseView {
        /**
         * The parameter asks for java.util.ArrayList and not List, so callers have to pass that
         * concrete type.
         */
        fun showOrderHistoryList(list: java.util.ArrayList<MyOrderFlowBean>)
    }
}
