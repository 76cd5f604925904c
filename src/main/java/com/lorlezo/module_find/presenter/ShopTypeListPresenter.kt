/*
 * Loads the shop category list for the app types set through setAppTypes and hands it to the view.
 * refreshSuccess is called on both success and failure, so the view can end its refresh state
 * either way. A null result skips showData, and a failure shows nothing else.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.ShopTypeListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopTypeListPresenter : BasePresenter<ShopTypeListContract.View>(), ShopTypeListContract.Presenter {
    private val mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Starts as an empty string, may be set to null, and is passed unchanged to getShopCateList.
     */
    var appTypeList: String? = ""

    override fun setAppTypes(appTypes: String?) {
        appTypeList = appTypes
    }

    override fun getData() {
        addDispose(mLineModel.getShopCateList(appTypeList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        mView.showData(it)
                    }
                    mView.refreshSuccess()
                }, {
                    mView.refreshSuccess()
                }))
    }

    override fun refresh() {
    }
}
