package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku.contract.DispensingNewsContract

/** Gives the news screen its tab titles; each tab's RegulateFragment loads its own list. */
class DispensingNewsPresenter : BasePresenter<DispensingNewsContract.View>(), DispensingNewsContract.Presenter {
    override fun refresh() {
        mView.setTabData(arrayOf("政策法规", "院校招生", "行业资讯"))
    }
}
