/*
 * Workplace hospital picker: the presenter searches either by city id or by keyword, and both
 * searches report through the same showData list callback.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData

public interface SelectWorkPlaceContract {
    interface View : IBaseView{
        fun showData(mList:List<OnLineCityHospitalData>)
    }

    interface Presenter : IPresenter<View>{

        fun getHospitalByCityId(cityId: String)

        fun getHospitalByKeyword(keyword: String)
    }
}
