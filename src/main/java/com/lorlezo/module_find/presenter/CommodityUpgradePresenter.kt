/*
 * Fetches the goods level list for the given app and level identifiers on the io scheduler and
 * shows it in the view on the main thread.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.CommodityUpgradeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommodityUpgradePresenter: BasePresenter<CommodityUpgradeContract.View>(),CommodityUpgradeContract.Presenter {

   private var mLineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel

    override fun refresh() {

    }

    override fun getGoodsLevelList(appId: String, appType: String, levelType: String) {
        // Parameters are forwarded unchanged; on any error the view gets an empty list instead,
        // with no toast or dialog, so a failure looks to the view the same as an empty result.
        val disposable = mLineModel.getGoodsLevelList(appId,appType,levelType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { bean ->
                    mView.showGoodsLevelList(bean.list)
                }, { e ->
                    mView.showGoodsLevelList(ArrayList())
                })

        addDispose(disposable)
    }

}
