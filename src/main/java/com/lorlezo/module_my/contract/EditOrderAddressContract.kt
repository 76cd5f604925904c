/*
 * Pairs a view that displays a single OrderAddressData with a presenter that commits a list of
 * OrderDetailAddress entries, typed on that View through IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderDetailAddress

interface EditOrderAddressContract {
    interface View : IBaseView {
        fun showOrderAddressList(orderAddressList: OrderAddressData)
    }

    interface Presenter : IPresenter<View> {
        fun commitAddress(addressList: List<OrderDetailAddress>)
    }
}
