/*
 * Loads start data on a background thread and saves each successful result into the default MMKV
 * store under "app_start_data". `refresh` simply repeats that load.
 */
package com.lorlezo.lorlezo.presenter

import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.Presenter {
    val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
        getStartData()
    }

    override fun getStartData() {
        mModel.getStartData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    val kv: MMKV = MMKV.defaultMMKV()
                    // The error handler is empty, so after a failed load whatever value was stored
                    // earlier stays in MMKV.
                    kv.set("app_start_data", it)
            }, {

            })
    }

}
