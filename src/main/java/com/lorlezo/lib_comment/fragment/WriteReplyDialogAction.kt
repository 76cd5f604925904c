/*
 * Opens the write dialog as a reply to the comment's author, passing the author's user id and
 * nickname. Null values are replaced by empty strings.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class WriteReplyDialogAction(private val fragment: NewCommentFragment,
                             private val itemBean: CommentListItemBean) : () -> Unit {

    override fun invoke() {
        // Content, image, time and official flag keep the dialog's defaults
        fragment.mForumDialogHelper.showWriteCDialog(itemBean.big_user_id ?: "",
            itemBean.nickname ?: "",
            imgResult = WriteDialogImgResultCallback(fragment),
            addCallback = WriteDialogSubmitCallback(fragment, itemBean)
        )
    }
}
