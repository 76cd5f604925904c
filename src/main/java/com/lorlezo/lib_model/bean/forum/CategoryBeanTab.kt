package com.lorlezo.lib_model.bean.forum

/** 经验分类标签 */
class CategoryBeanTab {
    var id: String? = ""
    var title: String? = ""
    var type: String? = ""
}
