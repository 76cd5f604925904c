package com.lorlezo.lib_model.bean.online

/** 试卷分组 */
class SheetGroupBean {
    var list: MutableList<CateInfo>? = null
    /** the category (muster) the sheets belong to */
    lateinit var category_info: CategoryInfo
    var cate_info: List<CateInfo> = arrayListOf()
}
