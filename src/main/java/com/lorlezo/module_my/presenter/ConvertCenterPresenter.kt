/*
 * Redeems conversion codes and shows the redemption history. refresh loads the history, and a
 * successful code check posts the "pay_sucess" string on the default EventBus, passes the result
 * to the view and reloads the history.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.ConvertCenterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ConvertCenterPresenter : BasePresenter<ConvertCenterContract.View>(),
    ConvertCenterContract.Presenter {

    private var mLineModel = AllModelSingleton.getIiKuLineModel()
    override fun refresh() {
        getConvertRecord()
    }

    override fun getConvertRecord() {
        addDispose(
            mLineModel.getConvertData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showConvertRecord(it)
                }, {
                    // A failed load shows an empty list instead of an error toast, so the screen
                    // is cleared rather than left with old entries.
                    mView.showConvertRecord(ArrayList())
                })
        )
    }

    override fun checkConvertCode(code: String) {
        mView.showWaitDialog("")
        addDispose(
            mLineModel.commitConvertCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // Posted before the view is told of the success; the history reload that
                    // follows makes the new redemption appear in the list.
                    EventBus.getDefault().post("pay_sucess")
                    mView.convertSuccess(it)
                    getConvertRecord()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }
}
