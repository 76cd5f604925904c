/*
 * Pairs a history view with a presenter that adds no methods beyond IPresenter; the view's only
 * callback receives a mutable list of HighHistoryHeadBean.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean

interface HighHistoryContract {
    interface Presenter : IPresenter<View>

    interface View : IBaseView {
        fun showList(list: MutableList<HighHistoryHeadBean>)
    }
}
