package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.CustomCenterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 客服中心: the customer-service contact and the hot questions by category.
 */
class CustomCenterPresenter : BasePresenter<CustomCenterContract.View>(), CustomCenterContract.Presenter {

    override fun refresh() {
        if (!NetworkUtils.isConnected()) {
            mView.showNoNet()
            return
        }
        val model = AllModelSingleton.getIiKuLineModel()
        addDispose(model.getBeforeOrAfterCustomInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it?.let { bean -> mView.showCustomInfo(bean) } }, { it.printStackTrace() }))
        addDispose(model.getHotIssueList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.showHotIssueList(it ?: listOf()) }, { mView.showNoNet() }))
    }
}
