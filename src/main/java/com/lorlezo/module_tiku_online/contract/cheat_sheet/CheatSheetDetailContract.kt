/*
 * Declares the view and presenter pair for a cheat-sheet detail screen. The view shows the
 * nullable detail data, description, title and header image and handles unlocking. The presenter
 * clears a lock by type.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

/**
 * Description:小抄详情
 */
interface CheatSheetDetailContract {
    interface View : IBaseView {
        /**
         * The info is nullable, so the view must handle absent detail data.
         */
        fun showDetailData(info: SheetInfoNewBean?)
        fun showDesc(desc:String)
        fun unlockSheet()
        fun showTitle(title:String)
        fun showHeaderImg(img:String)
        fun updateView()
    }

    interface Presenter : IPresenter<View> {
        /**
         * The lock type is passed as a string.
         */
        fun clearLock(type:String)
    }
}
