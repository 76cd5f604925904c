/*
 * Uses the same expandable, multi-type node shape as RandomChapter, without is_unlock. The level
 * and view type come from mutable fields.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class ReworkChapter : AbstractExpandableItem<ReworkChapter>(), MultiItemEntity {
    var item_level: Int = 0
    var item_type: Int = 0
    override fun getLevel(): Int {
        return item_level
    }

    override fun getItemType(): Int {
        return item_type
    }

    var is_checked = false
    var chapter_id: String = ""
    var title: String = ""
    var list: MutableList<ReworkChapter> = ArrayList()

    /**
     * Returns the list field itself, so any change to list shows up directly as children.
     */
    override fun getSubItems(): MutableList<ReworkChapter> {
        return list
    }
}
