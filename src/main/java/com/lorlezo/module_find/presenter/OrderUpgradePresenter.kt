/*
 * Fetches the goods levels for upgrade orders and shows either a level list or an empty layout.
 * Only entries with a non-empty order_list are passed on. A null response, an empty response or a
 * failed request all end at the same empty layout. The wait dialog shown at the start is hidden on
 * both outcomes.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.OrderUpgradeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderUpgradePresenter : BasePresenter<OrderUpgradeContract.View>(), OrderUpgradeContract.Presenter {
    override fun refresh() {
    }

    override fun getGoodsLevelList() {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getIiKuLineModel().goodsUpgradeOrders().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    if (it == null || it.isEmpty()) {
                        mView.showNoGoodsLayout()
                    } else {
                        val curList = mutableListOf<GoodsLevelListBean>()
                        it.forEach {
                            // A null order_list counts as empty, so that entry is dropped. If
                            // every entry is dropped, the empty layout is shown instead of the
                            // list.
                            if (it.order_list?.isNotEmpty() == true) {
                                curList.add(it)
                            }
                        }
                        if (curList.isEmpty()) {
                            mView.showNoGoodsLayout()
                        } else {
                            mView.showLevelLayout(curList)
                        }
                    }
                }, {
                    mView.hideDialog()
                    mView.showNoGoodsLayout()
                }))
    }

}
