/*
 * Declares empty view and presenter interfaces that only inherit IBaseView and IPresenter, adding
 * no methods.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

class AllGroupMemberContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
