/*
 * Handles a click on a comment's like button: it flips the like flag, updates the count, plays an
 * explosion on the count view when liking, redraws it through the adapter and notifies a listener
 * chosen by comment source.
 */
package com.lorlezo.lib_comment.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

internal class CommonListAdapterDiggListener(private val item: CommentListItemBean, private val adapter: CommonListAdapter, private val holder: BaseViewHolder) :
    (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        item.is_digg = if ("1" == item.is_digg) "0" else "1"
        var digg = item.digg_count.checkNullOrEmptyReturn0().toInt()
        if ("1" == item.is_digg) {
            adapter.explosionField.explode(holder.getView<View>(R.id.tv_adapter_digg_count))
            // Animates the count view's scale and alpha back to 1 after starting the explosion.
            holder.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
            digg++
        } else {
            // Unliking never takes the count below 0.
            if (digg > 0) {
                digg--
            }
        }
        item.digg_count = "$digg"
        adapter.changeDiggStatus(holder.getView(R.id.tv_adapter_digg_count), item)
        // Only the "forum_owner" source uses diggForumCommentLis, which receives the whole item;
        // every other source passes just the comment id, or "" when it is null.
        if (adapter.commentSource == "forum_owner") {
            adapter.diggForumCommentLis?.invoke(item)
        } else {
            adapter.itemClickListener?.onDiggClick(item.comment_id ?: "")
        }

    }
}
