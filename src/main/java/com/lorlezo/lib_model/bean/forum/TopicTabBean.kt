package com.lorlezo.lib_model.bean.forum

/** 话题分类 */
class TopicTabBean {
    var id: String? = ""
    var title: String? = ""
}
