/*
 * Toggles a reply's oppose state on click. It flips is_oppos between "1" and "0" and moves
 * oppos_num by one to match. It then rewrites the oppose label directly through the holder and
 * reports the comment id to the adapter's listener.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0

class AddReplyOpposListener(private val item: CommentListItemBean, private val holder: BaseViewHolder, private val adapter: CommonListAdapter) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        item.apply {
            is_oppos = if ("1" == is_oppos) "0" else "1"
        }
        var opposCount = if (item.oppos_num.isNullOrEmpty()) {
            0
        } else {
            item.oppos_num!!.toInt()
        }
        if ("1" == item.is_oppos) {
            opposCount++
        } else {
            // Withdrawing an oppose never takes the count below zero.
            if (opposCount > 0) {
                opposCount--
            }
        }
        item.apply {
            oppos_num = opposCount.toString()
        }
        // The label reads 已反对(n) when opposed and 反对(n) otherwise, with n passed through
        // checkLessThan0Return0. For example, opposing from 4 shows 已反对(5).
        holder.setText(R.id.tv_reply_item_oppos_num, "${if ("1" == item.is_oppos) "已反对(" else "反对("}${item.oppos_num.checkLessThan0Return0()})")
        adapter.itemClickListener?.onOpposClick(item.comment_id ?: "")
    }

}
