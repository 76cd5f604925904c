/*
 * Declares a multi-type list over MultiItemEntity that starts with an empty list. Item types 1, 2
 * and 3 map to the announcement, occupation and collection-time row layouts.
 */
package com.lorlezo.module_forum.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.module_forum.R

class RecruitCollAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(arrayListOf()) {
    init {
        addItemType(1, R.layout.item_recruit_announcement)
        addItemType(2, R.layout.item_recruit_occupation)
        addItemType(3, R.layout.item_recruit_coll_time)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {

    }
}
