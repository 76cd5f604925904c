/*
 * The presenter requests the user info and submits an icon file path, a work unit or a
 * postgraduate major, the last two each as an id plus a name. The view, based on IView, receives
 * an EditUserBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.linetiku.EditUserBean

interface EditUserInfoContract {
    interface View : IView {
        fun setUserInfo(userInfo: EditUserBean)
    }

    interface Presenter : IPresenter<View>{
        fun getUserInfo()
        fun modifyUserIcon(filePath: String)
        fun modifyUserWorkUnit(id: String, name: String)
        fun modifyUserPostgraduateMajor(id: String, name: String)
    }
}
