/*
 * Pairs a presenter and a view for a reply list of ErrorCBean entries. The presenter adds, edits,
 * deletes, reports and pages through entries, and calls correctionDigg or correctionOppo on them.
 * The view receives entries wrapped in PinnedHeaderEntity, plus a header bean. Calls that change
 * one entry carry its list position, and deleteErrorSuccess and updateErrorSuccess hand that
 * position back to the view.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean

interface ECReplyContract {

    interface Presenter : IPresenter<View>{
        /**
         * The position is the one deleteErrorSuccess later receives.
         */
        fun deleteErrorCorrection(bean: ErrorCBean, position: Int)
        fun updateErrorCorrection(bean: ErrorCBean, content: String, imgPath: String, position: Int)
        fun getNewList()
        fun getMoreList()
        fun addErrorComment(bean: ErrorCBean, content: String, imgPath: String, position: Int)
        fun report(bean: ErrorCBean, reportBean: OnLineReportData?, reportContent: String)
        fun correctionDigg(bean: ErrorCBean)
        fun correctionOppo(bean: ErrorCBean)
        /**
         * digg_count is passed as a String, not a number.
         */
        fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String, position: Int)
    }

    interface View : IBaseView {

        /**
         * haveMore tells the view whether getMoreList can return further entries.
         */
        fun showList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean)

        fun loadMoreList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean)

        fun deleteErrorSuccess(position: Int)
        fun updateErrorSuccess(position: Int)
        fun showHeaderData(bean: ErrorCBean)
    }
}
