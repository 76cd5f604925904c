/*
 * Handles a collect toggle on a comment. It records the new state on the item, shows the matching
 * popup through collUtils, then asks the presenter to sync the item.
 */
package com.lorlezo.lib_comment.fragment

import android.view.View
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class CollAnimationCallback(private val itemBean: CommentListItemBean,
                            private val fragment: NewCommentFragment) : (View, View, Boolean) -> Unit {

    override fun invoke(view: View, iconView: View, isCollected: Boolean) {
        // _coll is set before the presenter call, so collForumComment receives the updated flag.
        itemBean._coll = if (isCollected) "1" else "0"
        if (!isCollected) {
            fragment.collUtils.showForumCollView(view, iconView, "取消收藏评论")
        } else {
            fragment.collUtils.showForumCollView(view, iconView, "收藏评论成功")
        }
        fragment.mPresenter.collForumComment(itemBean)
    }
}
