package com.lorlezo.lib_model.bean.comment

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of a list with pinned section headers: data is the row's bean, pinnedHeaderName the
 * title of its section, and the item type tells header rows from content rows.
 */
class PinnedHeaderEntity<T>(var data: T, private val mItemType: Int, var pinnedHeaderName: String) : MultiItemEntity {
    override fun getItemType(): Int = mItemType
}
