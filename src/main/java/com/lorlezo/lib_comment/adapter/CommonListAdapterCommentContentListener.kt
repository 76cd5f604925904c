/*
 * Toggles whether a comment's full content is shown and has the adapter restyle that row's content
 * view from the new flag.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

internal class CommonListAdapterCommentContentListener(private val item: CommentListItemBean, private val adapter: CommonListAdapter, private val holder: BaseViewHolder) :
    (TextView) -> Unit {
    override fun invoke(view: TextView) {
        item.isShowAllCommentContent = !item.isShowAllCommentContent
        adapter.setCommentContentStyle(holder,item)
    }
}
