/*
 * Holds a MainModel taken from the shared singleton; refresh is empty, so this presenter sends no
 * requests of its own.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_fushi.contract.SchooDetailSecondContract

class SchoolDetailSecondPresenter : BasePresenter<SchooDetailSecondContract.View>(),
    SchooDetailSecondContract.Presenter {
    var mainModel: MainModel = AllModelSingleton.mainModel

    override fun refresh() {}
}
