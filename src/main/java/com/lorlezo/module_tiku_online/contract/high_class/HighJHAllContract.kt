/*
 * Pairs a month-tabbed view with its presenter: selectTabIndex picks a month, and the view
 * receives the month tabs with a current month index and each month's grouped list with a current
 * day index.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean

interface HighJHAllContract {
    interface Presenter : IPresenter<View> {
        fun jhClick(bean: HighClassPanBean, result: () -> Unit)
        fun selectTabIndex(index: Int, needScrollToday: Boolean)
    }

    interface View : IBaseView {
        fun showMonthTabs(tabs: List<HighMonthsBean>, currentMonthIndex: Int)
        fun showMonthList(list: List<HighClassPanGroupBean>, currentDayIndex: Int)
    }
}
