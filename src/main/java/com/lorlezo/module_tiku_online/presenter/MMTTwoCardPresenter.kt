package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.MMTTwoCardContract

/** MMTTwoCardContract declares nothing of its own: the screen works from its arguments. */
class MMTTwoCardPresenter : BasePresenter<MMTTwoCardContract.View>(), MMTTwoCardContract.Presenter {
    override fun refresh() {
    }
}
