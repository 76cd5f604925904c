/*
 * Opens the write dialog prefilled with the comment's text, image and time. A null image or time
 * becomes an empty string.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.util.UserUtils

class EditDialogAction(private val fragment: NewCommentFragment,
                       private val itemBean: CommentListItemBean) : () -> Unit {

    override fun invoke() {
        // User id, nickname and add callback keep the dialog's defaults
        fragment.mForumDialogHelper.showWriteCDialog(
            content = itemBean.content, imgUrl = itemBean.img_url ?: "",
            ctime = itemBean.ctime ?: "", isOfficial = UserUtils.getBigIsOfficial(),
            imgResult = EditDialogImgResultCallback(fragment),
            updateCallback = EditDialogSubmitCallback(fragment, itemBean))
    }
}
