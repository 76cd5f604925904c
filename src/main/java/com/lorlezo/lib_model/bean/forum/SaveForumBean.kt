package com.lorlezo.lib_model.bean.forum

/** 草稿帖子 */
class SaveForumBean {
    var title: String? = ""
    var content: String? = ""
    var img: List<String>? = null
}
