/*
 * Pairs a view that lists assess-points sheet items and reacts when a lock is cleared with a
 * presenter that loads that list and clears the lock on one item.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

interface AssessPointsContract {

    interface View : IBaseView {

        fun showAccessPointsList(list: List<SheetInfoNewBean>)
        fun clearLockSuccess(it: SheetInfoNewBean)
    }

    interface Presenter : IPresenter<View> {

        fun getAccessPointsList()
        fun clearLock(item: SheetInfoNewBean)

    }
}
