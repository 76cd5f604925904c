/*
 * Sends the dialog's checked flag to the presenter's deleteComment with no gag and an empty day;
 * on success the fragment removes the comment at pIndex and cIndex.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class DeleteCommentCallback(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean,
    private val pIndex: Int,
    private val cIndex: Int
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        fragment.mPresenter.deleteComment(itemBean, checked, false, "",
            DeleteCommentSuccessAction(fragment, itemBean, pIndex, cIndex))
    }
}
