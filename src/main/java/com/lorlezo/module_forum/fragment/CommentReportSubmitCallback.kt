/*
 * Passes a submitted report to the presenter together with this comment's bean, so the report
 * targets the comment; the chosen report data may be null.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

class CommentReportSubmitCallback(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean
) : Function2<OnLineReportData?, String, Unit> {
    override fun invoke(data: OnLineReportData?, reportContent: String) {
        fragment.mPresenter.report(itemBean, data, reportContent)
    }
}
