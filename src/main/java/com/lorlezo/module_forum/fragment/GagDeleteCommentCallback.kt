/*
 * Deletes the comment with a gag: it calls deleteComment with true, true and the chosen day,
 * ignoring data; on success the list is updated at pIndex and cIndex.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class GagDeleteCommentCallback(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean,
    private val pIndex: Int,
    private val cIndex: Int
) : Function2<String, String, Unit> {
    override fun invoke(data: String, day: String) {
        fragment.mPresenter.deleteComment(itemBean, true, true, day,
            GagDeleteCommentSuccessAction(fragment, itemBean, pIndex, cIndex))
    }
}
