/*
 * Success action for a gag delete; like the plain one, it passes the bean, pIndex and cIndex to
 * deleteCommentResult.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class GagDeleteCommentSuccessAction(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean,
    private val pIndex: Int,
    private val cIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        fragment.deleteCommentResult(itemBean, pIndex, cIndex)
    }
}
