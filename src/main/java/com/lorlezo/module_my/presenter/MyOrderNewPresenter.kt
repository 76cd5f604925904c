/*
 * Fetches the order tab list from the shared model on the io scheduler and passes it to the view
 * on the Android main thread; refresh repeats that load.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderNewContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyOrderNewPresenter : BasePresenter<MyOrderNewContract.View>(), MyOrderNewContract.Presenter {

    override fun getTab() {
        // The Disposable returned by subscribe is handed to addDispose from BasePresenter.
        addDispose(
            AllModelSingleton.getIiKuLineModel()
                .getOrderTab()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // load errors are ignored
                .subscribe({ list -> mView.showTab(list) }, { })
        )

    }


    override fun refresh() {
        // Each refresh starts a new, separate request.
        getTab()
    }

}
