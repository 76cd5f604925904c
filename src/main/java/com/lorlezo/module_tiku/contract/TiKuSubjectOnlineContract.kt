/*
 * Declares an empty view and presenter pair that only inherits IBaseView and IPresenter members.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSubjectOnlineContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
