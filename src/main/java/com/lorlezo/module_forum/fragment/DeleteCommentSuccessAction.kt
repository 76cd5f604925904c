/*
 * Success action for a plain comment delete; it hands the bean and its pIndex and cIndex positions
 * back to the fragment's deleteCommentResult.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class DeleteCommentSuccessAction(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean,
    private val pIndex: Int,
    private val cIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        fragment.deleteCommentResult(itemBean, pIndex, cIndex)
    }
}
