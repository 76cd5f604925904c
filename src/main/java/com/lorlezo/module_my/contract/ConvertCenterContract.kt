/*
 * Defines the redemption-center contract. The presenter loads past redemption records and checks a
 * typed code. The view lists the records, and a successful check hands it an order id.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ConvertItemBean

class ConvertCenterContract {
    interface View : IBaseView {

        fun showConvertRecord(list: List<ConvertItemBean>)

        fun convertSuccess(orderId: String)

    }

    interface Presenter : IPresenter<View> {

        fun getConvertRecord()

        fun checkConvertCode(code: String)

    }
}
