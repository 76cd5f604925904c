/*
 * Links a share presenter, which takes a nullable ShareUtils.SHARE_TYPE, to a view with shareWX,
 * shareWXCircle and shareQQ actions.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.ShareUtils

interface DaKaShareContract {

    interface Presenter : IPresenter<View>{
        fun shareWXAndQQ(type: ShareUtils.SHARE_TYPE?)
    }

    interface View : IBaseView {
        fun shareWX()
        fun shareWXCircle()
        fun shareQQ()
    }
}
