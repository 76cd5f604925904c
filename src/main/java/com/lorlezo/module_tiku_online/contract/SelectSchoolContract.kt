/*
 * Declared as a class, not an interface, yet it only serves to group the nested View and
 * Presenter. The presenter reads its query inputs from the View and returns results through
 * showChildList or showEmptyView.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData

class SelectSchoolContract {

    interface View : IBaseView {
        fun getKeyWords(): String
        fun isBenKe(): Boolean
        fun showChildList(mList: ArrayList<OnLineSchoolData>)
        fun showEmptyView(visible: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getSelectSchoolList()
        /**
         * Identifies the record by list position, so the position must match the list last given
         * to showChildList.
         */
        fun addSearchRecord(position: Int)
    }
}
