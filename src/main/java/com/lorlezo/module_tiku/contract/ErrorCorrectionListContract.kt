/*
 * Pairs a presenter and a view for a flat list of ErrorCBean entries. Unlike the reply contract,
 * nothing here carries a position. Results name the changed bean itself in deleteErrorSuccess and
 * updateErrorSuccess. The presenter also sets the title and bottom name, and moves a count up or
 * down with countAdd and countMin. The view shows a centre button based on a report flag.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean

interface ErrorCorrectionListContract {

    interface Presenter : IPresenter<View>{
        /**
         * Deleting also takes an isGag flag and a day given as a String.
         */
        fun deleteErrorCorrection(bean: ErrorCBean, isGag: Boolean, day: String)
        fun updateErrorCorrection(bean: ErrorCBean, content: String, imgPath: String)
        fun getNewList()
        fun getMoreList()

        fun addErrorComment(bean: ErrorCBean, content: String, imgPath: String)

        fun report(bean: ErrorCBean, reportBean: OnLineReportData?, reportContent: String)
        fun correctionDigg(bean: ErrorCBean)
        fun correctionOppo(bean: ErrorCBean)
        /**
         * digg_count is a String here as well.
         */
        fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String)
        fun initTitle()
        fun countAdd()
        fun countMin()
    }

    interface View : IBaseView {

        /**
         * haveMore says whether further entries can be loaded.
         */
        fun showList(list: MutableList<ErrorCBean>, haveMore: Boolean)

        fun loadMoreList(list: MutableList<ErrorCBean>, haveMore: Boolean)

        fun deleteErrorSuccess(bean: ErrorCBean)

        fun updateErrorSuccess(bean: ErrorCBean)
        fun showTitle(title: String)
        fun showBottomName(name: String)
        fun showJCCenterBtn(hasReport: Boolean)
    }
}
