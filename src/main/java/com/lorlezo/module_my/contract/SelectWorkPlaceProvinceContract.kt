/*
 * Province-level counterpart of SelectWorkPlaceContract, reusing OnLineCityHospitalData for its
 * list and adding no presenter methods beyond IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData

public interface SelectWorkPlaceProvinceContract {
    interface View : IBaseView{
        fun showData(mList:List<OnLineCityHospitalData>)
    }

    interface Presenter : IPresenter<View>{
    }
}
