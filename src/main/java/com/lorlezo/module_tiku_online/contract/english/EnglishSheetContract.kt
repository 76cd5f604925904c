/*
 * Pairs a sheet view with its presenter, which loads details into showSheetBean, clears a lock by
 * a string type and can call finishRefresh.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.en.EnSheetBean

interface EnglishSheetContract {
    interface Presenter : IPresenter<View> {
        fun getSheetDetails()
        fun clearLock(type: String)
    }
    interface View : IBaseView {
        fun showSheetBean(bean: EnSheetBean)
        fun finishRefresh()
    }
}
