package com.lorlezo.module_tiku_online.presenter.random

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.random.RandomChaptersContract

/**
 * Chapter choice for random practice. The chapters come from QuestionConstants, filled by the
 * random screen, so nothing is loaded here.
 */
class RandomChaptersPresenter : BasePresenter<RandomChaptersContract.View>(), RandomChaptersContract.Presenter {

    override fun refresh() {
    }
}
