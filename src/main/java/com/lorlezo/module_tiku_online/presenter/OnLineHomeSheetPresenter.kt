package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.OnLineHomeSheetContract

/**
 * The paper (题单) home page builds its tabs from the stored question banks itself; there is
 * nothing to load here.
 */
class OnLineHomeSheetPresenter : BasePresenter<OnLineHomeSheetContract.View>(), OnLineHomeSheetContract.Presenter {

    override fun refresh() {
    }
}
