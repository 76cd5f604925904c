/*
 * Adjusts the ideas list after an action on one row, and only when isAdd is true. Type 1 raises
 * the row's reply count, type 3 removes the row, and other types do nothing.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0

/**
 * 回复、屏蔽想法、删除想法时进行的展示调整。
 */
internal class IdeaItemActionHandler(
    private val item: CommentListItemBean,
    private val ideasAdapter: CommonIdeasAdapter,
    private val position: Int,
    private val tvTempClick: TextView
) : (Int, Boolean) -> Unit {

    override fun invoke(type: Int, isAdd: Boolean) {
        if (isAdd) {
            when (type) {
                1 -> {
                    // 添加完之后回调处理
                    item.reply_num = (item.reply_num.checkLessThan0Return0().toInt() + 1).toString()
                    ideasAdapter.notifyItemChanged(position)
                }
                3 -> {
                    // 屏蔽 删除
                    if (ideasAdapter.data.size == 1) {
                        tvTempClick.performClick()
                    } else {
                        // The row is found by identity rather than by the stored position, because
                        // earlier removals may have shifted rows. If the bean is no longer in the
                        // list, nothing happens.
                        val currentIndex = ideasAdapter.data.indexOfFirst { it === item }
                        if (currentIndex >= 0) {
                            ideasAdapter.data.removeAt(currentIndex)
                            ideasAdapter.notifyItemRemoved(currentIndex)
                        }
                    }
                }
            }
        }
    }
}
