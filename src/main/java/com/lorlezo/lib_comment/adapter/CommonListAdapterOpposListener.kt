/*
 * Handles a click on a comment's oppose button: it flips the oppose flag, adjusts the count with a
 * floor of 0, writes the label directly through the view holder, then notifies the item listener
 * with the comment id.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0

internal class CommonListAdapterOpposListener(private val item: CommentListItemBean, private val holder: BaseViewHolder, private val adapter: CommonListAdapter) :
    (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        item.is_oppos = if ("1" == item.is_oppos) "0" else "1"
        var oppos = if (item.oppos_num.isNullOrEmpty()) 0 else item.oppos_num!!.toInt()
        if ("1" == item.is_oppos) {
            oppos++
        } else {
            if (oppos > 0) {
                oppos--
            }
        }
        item.oppos_num = "$oppos"
        // The prefix follows the new flag; e.g. a count of "2" turned on gives the opposed prefix,
        // then 3 and a closing parenthesis.
        val prefix = if ("1" == item.is_oppos) {
            "已反对("
        } else {
            "反对("
        }
        holder.setText(R.id.tv_adapter_oppos_num, "$prefix${item.oppos_num.checkLessThan0Return0()})")
        adapter.itemClickListener?.onOpposClick(item.comment_id ?: "")
    }
}
