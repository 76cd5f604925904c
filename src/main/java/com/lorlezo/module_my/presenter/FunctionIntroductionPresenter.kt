package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.FunctionIntroductionContract

/**
 * 功能介绍: the fragment loads the image itself, so there is nothing to fetch.
 */
class FunctionIntroductionPresenter : BasePresenter<FunctionIntroductionContract.View>(), FunctionIntroductionContract.Presenter {
    override fun refresh() {
    }
}
