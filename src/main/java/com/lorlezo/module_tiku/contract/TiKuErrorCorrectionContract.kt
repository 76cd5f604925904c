/*
 * Declares an error correction presenter with three submit methods, each taking only the text
 * content, while its view adds nothing beyond IBaseView.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuErrorCorrectionContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {
        fun addErrorCorrection(content: String)
        fun addEnErrorCorrection(content: String)
        fun addJCErrorCorrection(content: String)
    }
}
