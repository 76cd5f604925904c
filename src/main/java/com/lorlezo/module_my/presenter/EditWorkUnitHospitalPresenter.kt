package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.EditWorkUnitHospitalContract

/**
 * 完善单位: the fragment saves through UserUtils.modifyUserInfo, so there is nothing to fetch.
 */
class EditWorkUnitHospitalPresenter : BasePresenter<EditWorkUnitHospitalContract.View>(), EditWorkUnitHospitalContract.Presenter {
    override fun refresh() {
    }
}
