/*
 * Click handler that sends a favourite request to the presenter for the question shown on the
 * current pager page, using identifiers from the view model.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.LinearLayout

import com.lorlezo.lib_model.util.UserUtils

class RequestCollectAction(private val fragment: QuestionTestCenterFragment) : Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        // Without a view model, the click does nothing.
        val viewModel = fragment.viewModel ?: return
        // An unset position falls back to 0. The size check skips the request when there is no
        // question at that index, for example a list of 3 with position 3, or an empty list.
        val position = viewModel.currentPosition?.value ?: 0
        if (viewModel.list.size > position) {
            val questionBean = viewModel.list[position]
            // Passes the current state (is_collect "1"); the presenter sends its inverse, toggling it.
            fragment.mPresenter.requestCollect(
                fragment.viewModel?.appID ?: "", fragment.viewModel?.appType
                    ?: "", fragment.viewModel?.sheetID ?: "",
                UserUtils.getUserIDByAppId(fragment.viewModel?.appID ?: ""),
                questionBean.question_id ?: "", "1" == questionBean.is_collect,
                fragment.viewModel?.sheetTypeId ?: ""
            )
        }

    }
}
