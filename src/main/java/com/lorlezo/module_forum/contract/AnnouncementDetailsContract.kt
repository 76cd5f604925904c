/*
 * Declares the view and presenter roles for an announcement detail screen; changeCollStatus takes
 * no arguments, so the presenter must already hold the announcement it acts on.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.AnnouncementDetailsBean

interface AnnouncementDetailsContract  {

    interface View: IBaseView {
        fun showInfo(info: AnnouncementDetailsBean)
        fun changeCollStatusSuccess()
    }

    interface Presenter: IPresenter<View> {

        fun changeCollStatus()
    }
}
