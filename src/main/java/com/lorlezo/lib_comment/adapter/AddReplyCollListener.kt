/*
 * Toggles a reply's collected state on click. It flips is_coll between "1" and "0" and moves
 * coll_num by one to match. It then has the adapter restyle the count view and reports the comment
 * id, question id, clicked layout and new state to the adapter's item listener.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

class AddReplyCollListener(private val item: CommentListItemBean, private val adapter: CommonListAdapter, private val holder: BaseViewHolder) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        item.apply {
            is_coll = if ("1" == (is_coll)) "0" else "1"
        }
        var count = if (item.coll_num.isNullOrEmpty()) {
            0
        } else {
            item.coll_num!!.toInt()
        }
        if ("1" == (item.is_coll)) {
            count++
        } else {
            // Uncollecting never drives the count below zero, so a count of 0 stays 0.
            if (count > 0) {
                count--
            }
        }
        item.apply {
            coll_num = count.toString()
        }
        val tvContentNum = holder.getView<TextView>(R.id.tv_reply_item_coll_num)
        adapter.changeCollStatus(tvContentNum, item)
        // The last argument is true only when the item is now collected.
        adapter.itemClickListener?.onCollClick(item.comment_id ?: "",item.question_id ?:"",it,"1" == item.is_coll)
    }

}
