/*
 * Opens the comment list for the question at the view model's current position, and does nothing
 * when the view model is null or the position is past the end of the list.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.TextView
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils

class GoToCommentListAction(val fragment: QuestionTestCenterFragment) : Function1<TextView, Unit>{
    override fun invoke(p1: TextView) {
                fragment.viewModel?.let { viewModel ->
                    val index = viewModel.currentPosition.value ?: 0
                    // A null position counts as 0; with 3 questions and position 3 the check fails
                    // and nothing opens.
                    if (viewModel.list.size > index) {
                        val data = viewModel.list[index]
                        // Tab key, tab type and comment source are fixed here; every other id
                        // falls back to an empty string when null.
                        ARouterUtils.goToCommentListActivity(
                            appType = fragment.viewModel?.appType ?: "",
                            appID = fragment.viewModel?.appID ?: "",
                            tabKey = "sheet_test_center",
                            tabType = "104",
                            commentSource = "question",
                            questionID = data.question_id ?: "",
                            userID = UserUtils.getUserIDByAppId(fragment.viewModel?.appID ?: ""),
                            sheetID = fragment.viewModel?.sheetID ?: "",
                            sheetType = fragment.viewModel?.sheetTypeId ?: "",
                            context = fragment.mActivity
                        )
                    }
                }

    }
}
