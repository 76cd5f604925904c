/*
 * Presenter for the online subject screen: refresh does nothing, and the shared main model it
 * holds is never used for a request.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku.contract.TiKuSubjectOnlineContract

class TiKuSubjectOnlinePresenter :
    BasePresenter<TiKuSubjectOnlineContract.View>(),
    TiKuSubjectOnlineContract.Presenter {
    var mainModel = AllModelSingleton.mainModel

    override fun refresh() {

    }


}
