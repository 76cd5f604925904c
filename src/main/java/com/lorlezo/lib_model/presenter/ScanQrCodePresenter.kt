/*
 * Resolves a scanned QR code through two chained requests. The first looks up the code for the
 * current app id, app type and user. Only when that lookup returns a non-empty id does
 * getQrCanUser ask whether the code may be used. The wait dialog opened at the start stays up
 * across both requests and is closed in whichever callback ends the chain. The view receives
 * resultRqCode, showUnUseCode or, after an error toast, resultRqCodeFail.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.contract.ScanQrCodeContract
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScanQrCodePresenter : BasePresenter<ScanQrCodeContract.View>(),
    ScanQrCodeContract.Presenter {
    override fun getJumpUrl(codeSign: String) {
        mView.showWaitDialog("")
        // App id and type come from the extension calls on an empty string. The same app id also
        // selects the user id that is sent.
        addDispose(
            AllModelSingleton.getIiKuLineModel().getScanQrCode(codeSign,"".detailAppId(),"".detailAppType(),UserUtils.getUserIDByAppId("".detailAppId()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty id ends the chain here, so the dialog must be closed in this
                    // branch.
                    if (it.id.isNullOrEmpty()){
                        mView.hideDialog()
                        mView.showUnUseCode("此二维码还未绑定学习内容")
                    }else{
                        // The dialog is left open on purpose; getQrCanUser closes it when its own
                        // request finishes.
                        getQrCanUser(codeSign, it)
                    }
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.resultRqCodeFail()
                })
        )
    }

    /**
     * Expects the caller to have opened the wait dialog. It passes codeBean through unchanged to
     * the view.
     */
    fun getQrCanUser(codeSign: String, codeBean: QrCodeBean) {
        addDispose(
                AllModelSingleton.getIiKuLineModel().getCanUseCode(codeSign)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.hideDialog()
                            // Only the exact string "1" counts as usable. Any other value,
                            // including null, shows the out-of-range message.
                            if (it.can_use == "1") {
                                mView.resultRqCode(codeBean)
                            }else{
                                mView.showUnUseCode("二维码对应题库不在当前App范围内，请使用示例学堂合并版App重新扫描")
                            }
                        },{
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                            mView.resultRqCodeFail()
                        })
        )
    }


    override fun refresh() {

    }



}
