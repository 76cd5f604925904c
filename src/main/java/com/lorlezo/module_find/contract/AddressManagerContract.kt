/*
 * Declares the view and presenter interfaces for an address screen. The presenter takes requests
 * to load region data, list, add or edit, delete and set a default address. The view receives
 * region lists, address lists and success callbacks.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province

interface AddressManagerContract {
    interface View : IBaseView {
        fun setCitiesData(arrayList: ArrayList<Province>)
        fun setAddressList(list: List<AddressData>, useAddressList: List<String>)
        fun addAddressSuccess(adr: AddressData)
        fun setDefaultSuccess(addressInfo: AddressData)
    }

    interface Presenter : IPresenter<View> {
        fun getCityData()
        fun getUserAddressList()
        /**
         * Each address field arrives as a separate String, ids included, and one method covers
         * both add and edit, so implementations must tell the two apart from the arguments.
         */
        fun addOrEditUserAddress(
            addr_name: String, addr_mobile: String, addr_province: String,
            province_id: String, addr_city: String, city_id: String,
            addr_region: String, region_id: String,
            addr_detail: String, addr_code: String, addr_extra: String, addr_id: String
        )

        fun deleteAddress(addr_id: String)
        fun setDefaultAddress(addressInfo: AddressData)
    }
}
