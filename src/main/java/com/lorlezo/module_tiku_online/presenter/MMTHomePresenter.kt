/*
 * Fetches the man-machine question type list for a tab through the shared model, on an IO thread,
 * and delivers it to the view on the main thread.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.MMTHomeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MMTHomePresenter : BasePresenter<MMTHomeContract.View>(),
        MMTHomeContract.Presenter {
    override fun refresh() {

    }
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun getMMTTypeList(tabKey: String, appId: String, appType: String, userId: String) {
        // The model takes userId, appId, appType and tabKey in an order that differs from this
        // method's parameters.
        val disposable = mModel.getManMachineList(userId, appId, appType, tabKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showMMTTypeList(it)
            }, {
                // On any error the view gets an empty list, so it always receives a result.
                mView.showMMTTypeList(arrayListOf())
            })
        addDispose(disposable)
    }

}
