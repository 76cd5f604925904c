/*
 * Toggles a reply's like state on click. It flips is_digg between "1" and "0" and moves digg_count
 * by one to match. Only when liking does it play an explosion on the count view and then restore
 * that view. Finally it lets the adapter restyle the count and tells the adapter's listener the
 * comment id.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class AddReplyDiggListener(private val item: CommentListItemBean, private val adapter: CommonListAdapter, private val holder: BaseViewHolder) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        item.apply {
            is_digg = if ("1" == is_digg) "0" else "1"
        }
        var count = if (item.digg_count.isNullOrEmpty()) {
            0
        } else {
            item.digg_count!!.toInt()
        }
        if ("1" == (item.is_digg)) {
            count++
            adapter.explosionField.explode(holder.getView(R.id.tv_reply_item_digg_count))
            val mHeartLayoutView = holder.getView<TextView>(R.id.tv_reply_item_digg_count)
            // Animates the exploded count view back to full scale and opacity so the number stays
            // visible.
            mHeartLayoutView.animate().scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1f).start()
        } else {
            // Unliking floors the count at zero.
            if (count > 0) {
                count--
            }
        }
        item.apply {
            digg_count = count.toString()
        }
        val digg = holder.getView<TextView>(R.id.tv_reply_item_digg_count)
        adapter.changeDiggStatus(digg, item)
        adapter.itemClickListener?.onDiggClick(item.comment_id ?: "")
    }

}
