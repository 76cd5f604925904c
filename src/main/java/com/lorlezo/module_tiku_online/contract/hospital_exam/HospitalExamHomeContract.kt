/*
 * Both list calls take the same status filter; the view receives a fresh list through showExamList
 * and later pages through showMoreData, then is told whether more data remains.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.hospital.HospitalExamListBean

interface HospitalExamHomeContract {
    interface Presenter: IPresenter<View>{
        fun refreshData(status: String)
        fun loadMoreData(status: String)
    }
    interface View: IBaseView {
        fun showExamList(result: MutableList<HospitalExamListBean>)
        fun showMoreData(result: MutableList<HospitalExamListBean>)

        fun loadMoreSuccess(isMoreData: Boolean)

        fun refreshSuccess()
    }
}
