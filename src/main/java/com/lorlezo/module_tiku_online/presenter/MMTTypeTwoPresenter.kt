package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.MMTTypeTwoContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Man-machine test, type two: loads the papers to choose from, and unlocks a locked paper (by
 * share or purchase, through the sheet's lock info).
 */
class MMTTypeTwoPresenter : BasePresenter<MMTTypeTwoContract.View>(), MMTTypeTwoContract.Presenter {

    private var appId = ""
    private var appType = ""
    private val mModel = AllModelSingleton.getIiKuLineModel()

    fun getAppId(): String = appId

    fun getAppType(): String = appType

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
    }

    override fun getPapersInfo() {
        mView.showWaitDialog("")
        addDispose(mModel.getNewManMachineTabList(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.showPaperList(it.toMutableList())
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun unlockSheet(sheetId: String) {
        mView.showWaitDialog("")
        addDispose(mModel.getSheetListInfo(sheetId, "8", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.unlockSheet(it, sheetId)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun clearLock(sheetId: String, type: String) {
        addDispose(mModel.clearLock(sheetId, type, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list is reloaded so the unlocked paper can be chosen.
                    getPapersInfo()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
