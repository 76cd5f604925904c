/*
 * A chapter node for the expandable, multi-type lists of the com.chad adapter library. The level
 * and view type returned to the adapter are read straight from item_level and item_type, which
 * both default to 0.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class RandomChapter : AbstractExpandableItem<RandomChapter>(), MultiItemEntity {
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
    var is_unlock: String = ""
    var list: MutableList<RandomChapter> = ArrayList()

    /**
     * Returns the list field itself, so adding to list changes the children the adapter sees.
     */
    override fun getSubItems(): MutableList<RandomChapter> {
        return list
    }
}
