/*
 * Forwards a report on the comment to the presenter. The reason may be null and is passed through
 * unchanged along with the typed content.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

class ReportSubmitCallback(private val fragment: NewCommentFragment,
                           private val itemBean: CommentListItemBean) : (OnLineReportData?, String) -> Unit {

    override fun invoke(reasonBean: OnLineReportData?, content: String) {
        fragment.mPresenter.reportForum(itemBean, reasonBean, content)
    }
}
