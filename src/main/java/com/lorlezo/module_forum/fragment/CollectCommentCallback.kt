/*
 * Toggles a comment's collect state: it stores "1" or "0" in the bean, shows the matching notice
 * through the fragment's collUtils, then sends the bean to the presenter.
 */
package com.lorlezo.module_forum.fragment

import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.module_forum.R

class CollectCommentCallback(
    private val itemBean: ForumCommentBean,
    private val fragment: ForumItemDetailsFragment
) : Function3<View, View, Boolean, Unit> {
    override fun invoke(view: View, groupView: View, isColl: Boolean) {
        itemBean.is_coll = if (isColl) "1" else "0"
        if (!isColl) {
            fragment.collUtils.showForumCollView(view, groupView, "取消收藏评论")
        } else {
            // requireView throws if the fragment's view is no longer there.
            fragment.collUtils.showForumCollView(view, groupView, fragment.requireView().findViewById<TextView>(R.id.tv_comment_my), "收藏评论成功")
        }
        fragment.mPresenter.collComment(itemBean)
    }
}
