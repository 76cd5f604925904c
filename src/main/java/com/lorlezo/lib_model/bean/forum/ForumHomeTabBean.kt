package com.lorlezo.lib_model.bean.forum

/** 论坛首页标签 */
class ForumHomeTabBean {
    var id: String? = ""
    var title: String? = ""
}
