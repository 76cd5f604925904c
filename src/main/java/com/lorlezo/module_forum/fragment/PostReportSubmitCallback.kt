/*
 * Reports the post: report gets null instead of a comment bean, then the optional data and text.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

class PostReportSubmitCallback(
    private val fragment: ForumItemDetailsFragment
) : Function2<OnLineReportData?, String, Unit> {
    override fun invoke(data: OnLineReportData?, reportContent: String) {
        fragment.mPresenter.report(null, data, reportContent)
    }
}
