/*
 * Presenter for the empty forum home screen: it holds the main model taken from AllModelSingleton,
 * and refresh does nothing.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_forum.contract.ForumHomeEmptyContract

class ForumHomeEmptyPresenter : BasePresenter<ForumHomeEmptyContract.View>(),
    ForumHomeEmptyContract.Presenter {
    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {

    }
}
