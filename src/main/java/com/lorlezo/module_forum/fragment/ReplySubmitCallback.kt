/*
 * Submits a reply with the same presenter call as MenuReplySubmitCallback: parent, then item, then
 * content, image path and true.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class ReplySubmitCallback(
    private val fragment: ForumItemDetailsFragment,
    private val parent: ForumCommentBean,
    private val item: ForumCommentBean
) : Function2<String, String, Unit> {
    override fun invoke(content: String, imgPath: String) {
        fragment.mPresenter.addComment(parent, item, content, imgPath, true)
    }
}
