/*
 * Pairs a per-year detail view with a presenter. setYearData takes all year entries and a chosen
 * year, and the view then shows one ChiShiSchoolYearBean, hides single sections, or shows an empty
 * layout.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean

interface SchoolDetailChildContract {

    interface View : IBaseView {
        fun hideYXFS()
        fun hideYZY()
        fun hideLNYX()
        fun hideBMTJ()
        fun hideTMNL()
        fun hideZSZYML()
        fun hideZSJH()
        fun showSchoolData(bean: ChiShiSchoolYearBean)
        fun showEmptyLayout()
    }

    interface Presenter : IPresenter<View>{
        fun setYearData(yearList: List<ChiShiSchoolYearBean>,year:String)
    }

}
