package com.lorlezo.lib_model.bean.comment

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of a list with pinned section headers: data is the row's bean, pinnedHeaderName the
 * title of its section, and the item type tells header rows from content rows. pinnedTag marks
 * rows such as the hot-comment header ("hot") or the last row of a group ("last").
 */
class PinnedHeaderEntity<T>(var data: T, private val mItemType: Int, var pinnedHeaderName: String) : MultiItemEntity {
    var pinnedTag: String = ""
    var parentId: String = ""

    constructor(data: T, itemType: Int, pinnedHeaderName: String, pinnedTag: String) : this(data, itemType, pinnedHeaderName) {
        this.pinnedTag = pinnedTag
    }

    override fun getItemType(): Int = mItemType
}
