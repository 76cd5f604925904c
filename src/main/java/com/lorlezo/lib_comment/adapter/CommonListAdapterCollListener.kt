/*
 * Handles a click on a comment's collect button: it flips the collect flag, adjusts the count,
 * redraws the count view through the adapter, then reports the new state to the item listener.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

internal class CommonListAdapterCollListener(private val item: CommentListItemBean, private val adapter: CommonListAdapter, private val holder: BaseViewHolder) :
    (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // Anything other than "1", including null, toggles to "1".
        item.is_coll = if ("1" == item.is_coll) "0" else "1"
        var coll = if (item.coll_num.isNullOrEmpty()) 0 else item.coll_num!!.toInt()
        if ("1" == item.is_coll) {
            coll++
        } else {
            // The count has a floor of 0: "0" turning off stays "0", while "5" turning on becomes
            // "6".
            if (coll > 0) {
                coll--
            }
        }
        item.coll_num = "$coll"
        adapter.changeCollStatus(holder.getView(R.id.tv_adapter_coll_num), item)
        //收藏点击回调
        adapter.itemClickListener?.onCollClick(item.comment_id ?: "", item.question_id ?: "", layout, "1" == item.is_coll)
    }
}
