/*
 * Opens the comment dialog in edit mode, prefilled with the comment's text, image URL and time,
 * where a null URL or time becomes an empty string. The anonymous option follows
 * UserUtils.bigIsOfficial, and a submit goes to updateComment.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.util.UserUtils

class EditCommentDialogAction(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean
) : Function0<Unit> {
    override fun invoke() {
        fragment.mForumDialogHelper.showWriteCDialog(key = itemBean.content,
            url = itemBean.img_url ?: "", ctime = itemBean.ctime ?: "", isAnonymous = UserUtils.bigIsOfficial,
            imageSelectFun = EditCommentImageSelectCallback(fragment),
            editSubmitFun = EditCommentSubmitCallback(fragment, itemBean))
    }
}
