package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean

/**
 * This contract identifies rows by an Int position and lists PinnedHeaderEntity wrappers.
 */
interface ECReplyContract {

    interface Presenter : IPresenter<View>{
        /**
         * position is an Int; deleteErrorSuccess and updateErrorSuccess also take only that
         * position.
         */
        fun deleteErrorCorrection(bean: ErrorCBean?, position: Int)
        fun updateErrorCorrection(bean: ErrorCBean?, content: String?, localMedia: String?, position: Int)
        fun getNewList()
        fun getMoreList()
        fun addErrorComment(bean: ErrorCBean?, content: String?, localMedia: String?, position: Int)
        fun report(bean: ErrorCBean?, reportBean: OnLineReportData?, report_remark: String?)
        fun correctionDigg(bean: ErrorCBean?)
        fun correctionOppo(bean: ErrorCBean?)
        fun editErrorCCollAndOppo(bean: ErrorCBean?, isUp:String?, position: Int)
    }

    interface View : IBaseView {

        /**
         * Both list callbacks take a nullable list and a hasMore flag.
         */
        fun showList(errorCorrectionList: List<PinnedHeaderEntity<ErrorCBean>>?, hasMore: Boolean)

        fun loadMoreList(errorCorrectionList: List<PinnedHeaderEntity<ErrorCBean>>?, hasMore: Boolean)

        fun deleteErrorSuccess(position: Int)
        fun updateErrorSuccess(position: Int)
        fun showHeaderData(errorCBean: ErrorCBean?)
    }
}
