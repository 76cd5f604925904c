package com.lorlezo.lib_model.bean.linetiku

/** 错题/评论页广告 */
class WrongCommentAdBean {
    var img_url: String? = ""
    var and_url: String? = ""
    var type: String? = ""
}
