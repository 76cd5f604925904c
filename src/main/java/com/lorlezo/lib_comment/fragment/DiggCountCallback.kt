/*
 * Forwards a digg count for the comment to the presenter as a decimal string; for example, 12
 * becomes "12".
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class DiggCountCallback(private val fragment: NewCommentFragment,
                        private val itemBean: CommentListItemBean) : (Int) -> Unit {

    override fun invoke(digg: Int) {
        fragment.mPresenter.editForumDiggCount(itemBean, digg.toString())
    }
}
