/*
 * A child list entry whose string fields all default to empty; it can go into a multi-item adapter
 * list and can be serialized.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class ItemTextBooksChildBean(
    var id: String? = "",
    var title: String? = "",
    var lecture_title: String? = "",
    var chapter_id: String? = "",
    var url: String? = "",
    var is_collection: String? = "",
    var commentCount: String? ="",
    var lecture_id: String? ="",
    var is_comment: String? =""
) : MultiItemEntity, Serializable {
    /**
     * The constant 1 gives every instance the same view type.
     */
    override fun getItemType(): Int = 1

}
