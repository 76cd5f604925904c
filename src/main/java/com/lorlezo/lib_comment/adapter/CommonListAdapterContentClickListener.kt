/*
 * Forwards a click on the row's content container to the comment content TextView, so both run
 * that view's click handling.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R

internal class CommonListAdapterContentClickListener(private val holder: BaseViewHolder) :
    (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        holder.getView<TextView>(R.id.adapter_user_comment_content).performClick()
    }
}
