/*
 * Loads the home sheet list for the current user and app and passes it to the view. refresh just
 * calls getData again. The request runs on the io scheduler and delivers its result on the main
 * thread. Its disposable is registered through addDispose.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuSheetPresenter :
    BasePresenter<TiKuSheetContract.View>(),
    TiKuSheetContract.Presenter {
    private var mModel = AllModelSingleton.iiKuLineModel

    private var mList = ArrayList<TiKuQuestionSheetBean>()

    override fun refresh() {
        getData()
    }

    override fun getData() {
        addDispose(
            mModel.getHomeSheetList(
                UserUtils.getUserIDByAppId(detailAppId("")), TiKuOnLineHelper.currentAppId ?: "", TiKuOnLineHelper.currentAppType ?: ""
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        getMView().showData(it)
                    }
                    // refreshSuccess runs on both success and error, so the view's refresh state
                    // always ends. A null result skips showData but still ends the refresh.
                    getMView().refreshSuccess()
                }, {
                    getMView().refreshSuccess()
                })
        )
    }
}
