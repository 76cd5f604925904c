/*
 * Pairs a presenter that declares nothing beyond IPresenter with a view that shows export history
 * items and a flag for whether more exist.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.ExportHistoryBean

interface MyExportContract {
    interface Presenter : IPresenter<View>
    interface View : IBaseView {
        fun showData(list: List<ExportHistoryBean>)
        /**
         * Set to true when no further pages are expected, so the view can stop offering load-more.
         */
        fun noMoreData(noMore:Boolean)
    }
}
