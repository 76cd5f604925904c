package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean

/**
 * Contract for picking the first-exam school: the full list from refresh, filtered by searchText.
 */
interface ChuShiSchoolContract {

    interface View : IBaseView {
        fun showSchoolList(list: ArrayList<ChuShiMaterialItemBean>)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        fun searchText(text: String)
    }
}
