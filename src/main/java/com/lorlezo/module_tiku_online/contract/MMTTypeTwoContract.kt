/*
 * Declares a paper-list screen contract. Here getPapersInfo pairs with showPaperList, and
 * unlockSheet(sheetId) pairs with the view's unlockSheet, which gets the sheet info back with that
 * id. clearLock takes a sheet id and type and has no view callback.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

interface MMTTypeTwoContract {
    interface View : IBaseView {
        /**
         * Receives a MutableList, whereas the type-one contract's showPaperList gets a read-only
         * List.
         */
        fun showPaperList(list: MutableList<ManMachineTabBean>)

        fun unlockSheet(info: SheetInfoNewBean, sheetId: String)
    }

    interface Presenter : IPresenter<View> {
        fun getPapersInfo()
        fun unlockSheet(sheetId: String)
        fun clearLock(sheetId: String, type: String)
    }
}
