package com.lorlezo.lib_model.bean.tiku

/** 题库首页的功能标签 */
class QuestionTab {
    var key: String? = ""
    var value: String? = ""
    var type: String? = ""
    var img_url: String? = ""
    var is_show: String? = ""
}
