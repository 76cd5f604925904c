/*
 * Defines the department-picking contract. The presenter loads departments for a given chooseType,
 * and the view shows them either as the parent level or as child departments. The view also
 * exposes an Intent that may be null.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.UserDepartmentVo

class ChooseDepartmentContract {
    interface Presenter : IPresenter<View>{

        fun getDepartment(chooseType: Int)

    }

    interface View :IView{

        fun showParentDepartment(departmentVo: MutableList<UserDepartmentVo>)

        fun showChildDepartment(departmentVo: MutableList<UserDepartmentVo>)

        fun getIntent():Intent?
    }
}
