/*
 * Pairs an empty view with an empty presenter typed over it, so callers get only what IBaseView
 * and IPresenter declare.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MMTOneResultNextContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
