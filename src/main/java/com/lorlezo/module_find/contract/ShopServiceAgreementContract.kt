/*
 * Declares empty View and Presenter interfaces for a service agreement screen, with no members
 * beyond those of the base interfaces.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ShopServiceAgreementContract {

    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
