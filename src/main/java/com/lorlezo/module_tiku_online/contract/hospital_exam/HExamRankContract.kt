/*
 * The presenter's getAllRank feeds the view a list of rank rows plus a separate row for the
 * current user.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.hospital.ItemHospitalExamRankBean

interface HExamRankContract {
    interface Presenter: IPresenter<View>{
        fun getAllRank()
    }
    interface View: IBaseView {
        fun setRankData(list: List<ItemHospitalExamRankBean>)
        /**
         * userRank is nullable, so the view must cope with no row for the user.
         */
        fun setUserRank(userRank: ItemHospitalExamRankBean?)
    }
}
