package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.MMTOneCardContract

/** MMTOneCardContract declares nothing of its own: the screen works from its arguments. */
class MMTOneCardPresenter : BasePresenter<MMTOneCardContract.View>(), MMTOneCardContract.Presenter {
    override fun refresh() {
    }
}
