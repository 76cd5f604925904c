package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

/**
 * Contract for the first-exam ranking page: shareClick hands the share data to shareMaterial.
 */
interface ChuShiRandkingContract {

    interface View : IBaseView {
        fun shareMaterial(bean: ChuShiUnlockBean)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        fun shareClick()
    }
}
