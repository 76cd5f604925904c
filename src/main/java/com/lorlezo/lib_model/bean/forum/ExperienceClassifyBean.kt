/*
 * Describes one node with its id, title, image and counts as empty-default strings; list nests
 * children of the same type, so the data can form a tree of any depth.
 */
package com.lorlezo.lib_model.bean.forum

/**
 * Describe: 经验分类
 */
class ExperienceClassifyBean {
    var id: String = ""
    var title: String = ""
    var img_url: String = ""
    var app_id: String = ""
    var app_type: String = ""
    var senior_count: String = ""
    var experience_count: String = ""
    var list: MutableList<ExperienceClassifyBean> = mutableListOf()
}
