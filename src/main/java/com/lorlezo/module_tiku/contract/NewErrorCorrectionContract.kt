/*
 * Lets a presenter submit an error report made of text and a list of nullable TImage entries. The
 * view can set a title and hide a text, and both take a nullable String.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.TImage

interface NewErrorCorrectionContract {

    interface Presenter : IPresenter<View>{
        fun addErrorCorrection(content: String, imgsurl: List<TImage?>)
    }

    interface View : IBaseView {
        fun showTitle(s: String?)
        fun hideText(s: String?)
    }
}
