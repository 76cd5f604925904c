/*
 * Defines the contract for a QR scan screen: getJumpUrl takes a scanned code sign, and the view
 * receives a QrCodeBean through resultRqCode, a bare resultRqCodeFail, or showUnUseCode with the
 * raw content.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.QrCodeBean

interface ScanQrCodeContract {
    interface View : IBaseView {
        fun showUnUseCode(content: String)
        fun resultRqCode(codeBean: QrCodeBean)
        fun resultRqCodeFail()
    }

    interface Presenter : IPresenter<View> {
        fun getJumpUrl(codeSign: String)
    }
}
