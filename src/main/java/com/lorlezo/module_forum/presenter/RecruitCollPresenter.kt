/*
 * Ties RecruitCollContract to BasePresenter without adding behaviour; refresh does nothing and
 * nothing is loaded here.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_forum.contract.RecruitCollContract

class RecruitCollPresenter : BasePresenter<RecruitCollContract.View>(), RecruitCollContract.Presenter {
    override fun refresh() {}
}
