/*
 * Neither View nor Presenter adds members, so only IBaseView and IPresenter<View> apply.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ExamCardContract {
    interface View: IBaseView
    interface Presenter: IPresenter<View>
}
