/*
 * Links a material-entry view, which shows entered data, a zhuanye name, a hospital name and a
 * commit dialog, with a presenter. The presenter commits, looks up zhuanye by position and
 * hospitals by school, and opens the ChuShi ranking.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ChuShiMaterialContract {

    interface View : IBaseView {
        fun showAlreadyEnterData()

        fun showZhuanyeName(name: String?)

        fun showHospitalName(name: String?)

        fun showCommitDialog()
    }

    interface Presenter : IPresenter<View> {
        fun commit()

        fun getZhuanye(position: Int)

        fun getHospital(schoolName: String?, schoolId: String?)

        fun goToChuShiRanking()
    }
}
