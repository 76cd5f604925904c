package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_find.contract.ShopServiceAgreementContract

/**
 * The agreement page only shows a web page and hands on to the order screen; it loads nothing.
 */
class ShopServiceAgreementPresenter : BasePresenter<ShopServiceAgreementContract.View>(), ShopServiceAgreementContract.Presenter {
    override fun refresh() {}
}
