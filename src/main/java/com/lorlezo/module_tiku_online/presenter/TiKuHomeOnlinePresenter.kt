/*
 * Presenter for the home page that takes a MainModel from AllModelSingleton. Its refresh does
 * nothing, so the presenter only holds that model.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuHomeOnlineContract

/**
 * desc   :首页
 */
class TiKuHomeOnlinePresenter : BasePresenter<TiKuHomeOnlineContract.View>(), TiKuHomeOnlineContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {

    }
}
