package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.MMTOneResultNextContract

/** MMTOneResultNextContract declares nothing of its own: the screen works from its arguments. */
class MMTOneResultNextPresenter : BasePresenter<MMTOneResultNextContract.View>(), MMTOneResultNextContract.Presenter {
    override fun refresh() {
    }
}
