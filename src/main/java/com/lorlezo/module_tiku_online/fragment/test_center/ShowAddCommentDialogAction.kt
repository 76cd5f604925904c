/*
 * Opens the add-comment dialog for the question at the view model's current position and wires its
 * three callbacks back to the fragment.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.LinearLayout

class ShowAddCommentDialogAction(val fragment: QuestionTestCenterFragment) : Function1<LinearLayout, Unit>{
    override fun invoke(p1: LinearLayout) {
        // Nothing happens when the view model is null or when the position, which defaults to 0,
        // is not below the list size.
        fragment.viewModel?.let { viewModel ->
                    val index = viewModel.currentPosition.value ?: 0
                    if (viewModel.list.size > index) {
                        // The result and album callbacks below do the same work as
                        // CommentResultCallback and CommentAlbumSelectedCallback, written inline.
                        val data = viewModel.list[index]
                        // Ids come from the fragment's own fields, not from the view model as in
                        // GoToCommentListAction.
                        fragment.commentDialogHelper.showAddCommentDialog(
                            fragment.tab_key,
                            appId = fragment.app_id,
                            appType = fragment.app_type,
                            questionId = data.question_id ?: "",
                            sheetId = fragment.sheet_id,
                            sheetTypeId = fragment.sheet_type_id,
                            result = { _: Int, bean: Boolean ->
                                if (bean) {
                                    // Comment state changes only for a true flag, while hideDialog
                                    // runs for both outcomes; proSendListener shows the wait
                                    // dialog when sending starts.
                                    fragment.setCommentState()
                                }
                                fragment.hideDialog()
                            },
                            albumSelected = { imgData ->
                                fragment.imgResult = imgData
                            },
                            proSendListener = {
                                fragment.showWaitDialog("")
                            }
                        )
                    }
                }
    }
}
