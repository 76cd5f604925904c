/*
 * Submits a menu reply: the presenter's addComment gets parentBean, then the replied-to itemBean,
 * the text, the image path and true.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class MenuReplySubmitCallback(
    private val fragment: ForumItemDetailsFragment,
    private val parentBean: ForumCommentBean,
    private val itemBean: ForumCommentBean
) : Function2<String, String, Unit> {
    override fun invoke(content: String, imgPath: String) {
        fragment.mPresenter.addComment(parentBean, itemBean, content, imgPath, true)
    }
}
