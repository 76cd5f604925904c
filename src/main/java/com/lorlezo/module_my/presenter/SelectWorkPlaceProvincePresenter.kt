/*
 * Loads a list from the shared line model when the view asks for a refresh and passes it to the
 * view. The request runs on the io scheduler and delivers its result on the Android main thread,
 * and the wait dialog is hidden on both paths.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.SelectWorkPlaceProvinceContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectWorkPlaceProvincePresenter :BasePresenter<SelectWorkPlaceProvinceContract.View>(), SelectWorkPlaceProvinceContract.Presenter{
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()


    override fun refresh() {
        getCityData()
    }
    private fun getCityData(){
        mView.showWaitDialog("")
        addDispose(mModel.getCityHospitalList("","","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mView.hideDialog()
                    mView.showData(list)
                }, { e ->
                    mView.hideDialog()
                    // A failed request is shown to the view as an empty list rather than as an
                    // error.
                    mView.showData(arrayListOf())
                }))
    }
}
