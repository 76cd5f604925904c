/*
 * Opens the write dialog as a reply to itemBean, addressed to its big_user_id and nickname, with
 * null turned into an empty string; images go to fragment.imgResult and a submit adds the reply
 * under parentBean.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean

class MenuReplyDialogAction(
    private val fragment: ForumItemDetailsFragment,
    private val itemBean: ForumCommentBean,
    private val parentBean: ForumCommentBean
) : Function0<Unit> {
    override fun invoke() {
        fragment.mForumDialogHelper.showWriteCDialog(to_big_user_id = itemBean.big_user_id
            ?: "", to_small_user_name = itemBean.nickname ?: "",
            imageSelectFun = MenuReplyImageSelectCallback(fragment),
            submitFun = MenuReplySubmitCallback(fragment, parentBean, itemBean))
    }
}
