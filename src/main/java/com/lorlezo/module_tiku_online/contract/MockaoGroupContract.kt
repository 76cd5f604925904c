/*
 * Declares a mock-exam group screen contract. The view receives category info, a mutable list of
 * groups and a resetSelect signal. The presenter takes appId and appType through their own setter,
 * apart from the per-call arguments of unlock and getSelectData.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.CategoryInfo
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean

interface MockaoGroupContract {

    interface View : IBaseView {

        fun showSheetInfo(data: CategoryInfo)
        fun mockaoList(list: MutableList<MockaoGroupBean>)
        fun resetSelect()
    }

    interface Presenter : IPresenter<View> {

        /**
         * Takes the sheet id in snake_case plus a type string.
         */
        fun unlock(sheet_id: String, type: String)

        fun getSelectData(typeIndex: Int)

        fun setAppIdType(appId: String,appType:String)
    }
}
