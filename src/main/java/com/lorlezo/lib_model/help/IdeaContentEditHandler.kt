/*
 * Copies an edited idea's new text and image URL into its bean and redraws that one row. The type
 * argument is unused, and nothing happens when isAdd is false.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

/**
 * 输入框编辑后刷新。
 */
internal class IdeaContentEditHandler(
    private val item: CommentListItemBean,
    private val ideasAdapter: CommonIdeasAdapter,
    private val position: Int
) : (Int, Boolean, String, String) -> Unit {

    override fun invoke(type: Int, isAdd: Boolean, text: String, imgUrl: String) {
        if (isAdd) {
            // 编辑完之后回调处理
            item.content = text
            item.img_url = imgUrl
            ideasAdapter.notifyItemChanged(position)
        }
    }
}
