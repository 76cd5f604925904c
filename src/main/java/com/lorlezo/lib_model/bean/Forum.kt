package com.lorlezo.lib_model.bean

/** 论坛帖子（论坛首页列表项） */
class Forum {
    var id: String? = ""
    var title: String? = ""
    var content: String? = ""
}
