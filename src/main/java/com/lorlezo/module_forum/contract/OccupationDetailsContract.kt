/*
 * changeCollStatus takes no argument, so the item it acts on is not passed in by the caller. The
 * View gets the item through showInfo and the state through showCollStatus.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean

interface OccupationDetailsContract {
    interface View : IBaseView {
        fun showInfo(info: RecruitOccupationItemBean)
        fun showCollStatus(isColl:Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun changeCollStatus()
    }
}
