package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.SectionEntity

/** 直播列表的分组：日期标题或一场直播 */
class ItemCourseLiveSection : SectionEntity<ItemCourseLiveDate> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(t: ItemCourseLiveDate) : super(t)
}
