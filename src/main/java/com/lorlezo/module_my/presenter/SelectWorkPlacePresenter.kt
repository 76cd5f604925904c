/*
 * Searches hospitals through the shared TiKuLineModel, either by keyword or by city id, and shows
 * the matches in the view. Both searches call getCityHospitalList with the unused filters left as
 * empty strings. Each shows a wait dialog before the request and hides it in both the success and
 * the error callback. Subscriptions are handed to addDispose.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.SelectWorkPlaceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectWorkPlacePresenter : BasePresenter<SelectWorkPlaceContract.View>(), SelectWorkPlaceContract.Presenter {

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    override fun getHospitalByKeyword(keyword: String) {
        mView.showWaitDialog("")
        // Only the keyword is set here; the first two filters stay empty.
        mModel.getCityHospitalList("", "", keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({t->
                mView.hideDialog()
                mView.showData(t)
            }, {
                mView.hideDialog()
                // A failed search shows an empty list, the same as finding no matches.
                mView.showData(arrayListOf())
            }).apply {
                addDispose(this)
            }
    }

    override fun getHospitalByCityId(cityId: String) {
        mView.showWaitDialog("")
        mModel.getCityHospitalList("", cityId, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({t->
                mView.hideDialog()
                mView.showData(t)
            }, {
                mView.hideDialog()
                mView.showData(arrayListOf())
            }).apply {
                addDispose(this)
            }
    }

    /**
     * refresh does nothing, so data loads only through the two search methods.
     */
    override fun refresh() {

    }
}
