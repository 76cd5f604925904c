/*
 * Turns the digg count chosen in the dialog into a string and hands it with the comment to the
 * presenter.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class EditDiggCountCallback(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean
) : Function1<Int, Unit> {
    override fun invoke(number: Int) {
        fragment.mPresenter.editDiggCount(itemBean, number.toString())
    }
}
