/*
 * Toggles whether a reply's full content is shown, then has the adapter restyle that row from the
 * flipped isShowAllCommentContent flag.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class AddReplyExpandListener(private val item: CommentListItemBean, private val adapter: CommonListAdapter, private val holder: BaseViewHolder) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        item.apply {
            isShowAllCommentContent = !isShowAllCommentContent
        }
        adapter.setReplyCommentContentStyle(holder, item)
    }

}
