package com.lorlezo.lib_model.bean.linetiku

/** 图书章节详情 */
class BookDetailsBean {
    var id: String? = ""
    var tab_key: String? = ""
    var chapter_title: String? = ""
    var chapter_parent_title: String? = ""
    var and_url: String? = ""
    var chapter_id: String? = ""
    var chapter_parent_id: String? = ""
    var error_tips: String? = ""
}
