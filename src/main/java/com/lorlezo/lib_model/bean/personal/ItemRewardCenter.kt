/*
 * Models a reward-center row for an expandable, multi-type list, mapping the adapter library's
 * level, sub-item and item-type hooks onto its own mutable fields.
 */
package com.lorlezo.lib_model.bean.personal

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class ItemRewardCenter : AbstractExpandableItem<ItemRewardCenter>(),
        MultiItemEntity {
    var name = ""
    var time = ""
    var is_add = ""
    var reward_num = ""
    var item_level = 0
    var item_type = 0
    var haveReward = false
    /**
     * getSubItems returns this same list, so changing it changes the item's children.
     */
    var child = arrayListOf<ItemRewardCenter>()
    override fun getLevel(): Int {
        return item_level
    }

    override fun getSubItems(): MutableList<ItemRewardCenter> {
        return child
    }

    override fun getItemType(): Int {
        return item_type
    }

}
