/*
 * Loads the question bank classification list and records the bank the user picks. refresh fetches
 * the list on an IO thread and hands it to the view on the main thread, with a wait dialog shown
 * until the call ends. saveTiKuTab registers a bank that has no stored tab info, or switches to
 * one that does, and closes the screen once that finishes.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.ItemBankSelectionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ItemBankSelectionPresenter: BasePresenter<ItemBankSelectionContract.View>(),
        ItemBankSelectionContract.Presenter {
    val tiKuLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
        // The dialog is hidden in both the success and error callbacks, so it never outlives the
        // request.
        mView.showWaitDialog("加载中")
        addDispose(
                tiKuLineModel.getTiKuClassify("")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.hideDialog()
                            mView.showGroupData(it.list)
                        },{
                            // Failures are only logged, so the view receives no group data.
                            mView.hideDialog()
                            it.printStackTrace()
                        })
        )
    }

    override fun saveTiKuTab(changeGroupBean: TiKuOnLineGroupBean) {
        // Lookup is by app_type, and null means this bank has no saved tab yet.
        if(TiKuOnLineHelper.getTiKuTabInfo(changeGroupBean.app_type) == null){//没有该题库信息
            // The user id is resolved from the bank's app_id. The returned disposable goes to
            // addDispose, and the screen closes only when the callback runs.
            addDispose(TiKuOnLineHelper.addNewTiKu(
                    UserUtils.getUserIDByAppId(changeGroupBean.app_id),
                    changeGroupBean.app_id,
                    changeGroupBean.app_type){
                mView.finishActivity()
            })

        }else{
            // For a known bank, only the current selection changes, and the screen again closes
            // from the callback.
            TiKuOnLineHelper.changeTiKuByAppType(changeGroupBean.app_type){
                mView.finishActivity()
            }
        }
    }
}
