package com.lorlezo.lib_model.bean.forum

/** 经验分类：默认分类与全部分类 */
class CategoryBean {
    var default_cate: MutableList<CategoryBeanTab>? = null
    var cate_list: MutableList<CategoryBeanTab>? = null
}
