/*
 * Pairs a presenter that moves to the next step, requests share data and fetches a look count with
 * a view that receives the unlock bean to share and that count, which may be null.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

interface ChuShiCJContract {

    interface View : IBaseView {
        fun shareChuShi(unlockBean: ChuShiUnlockBean)

        fun showLookNum(lookNum: String?)

    }

    interface Presenter : IPresenter<View> {
        fun toNext()

        fun shareChuShi()

        fun getLookNum()
    }
}
