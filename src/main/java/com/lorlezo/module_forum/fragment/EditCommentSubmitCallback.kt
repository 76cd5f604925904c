/*
 * Sends the edited content and image path for this comment to the presenter's updateComment,
 * always with -1 as the last argument.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class EditCommentSubmitCallback(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean
) : Function2<String, String, Unit> {
    override fun invoke(content: String, imgPath: String) {
        fragment.mPresenter.updateComment(itemBean, content, imgPath, -1)
    }
}
