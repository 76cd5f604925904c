/*
 * Row model for a sectioned list: a header row shows title, and an item row can hold a Sheet in t.
 */
package com.lorlezo.module_tiku_online.bean

import com.lorlezo.lib_model.bean.online.Sheet
import com.lorlezo.library.adapter.base.entity.SectionEntity

class MockaoGroupBean : SectionEntity{
    var title:String=""
    /**
     * A val set only in the constructor, so a row never switches between header and item.
     */
    override val isHeader: Boolean
    var t:Sheet?=null

    constructor(isHeader: Boolean, title:String) {
        this.isHeader = isHeader
        this.title=title
    }

    override fun getItemType(): Int {
        return super.getItemType()
    }
}
