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
    var title: String? = ""
    var short_title: String? = ""
    var is_unlock: String? = ""
    var is_export: String? = ""
    var export_guide_url: String? = ""
    var type: String? = ""
    var details_id: String? = ""
    var sheet_type: String? = ""
    var sheet_level: String? = ""
    var app_id: String? = ""
    var app_type: String? = ""
    var cover_img_url: String? = ""
    var cover_bg_img_url: String? = ""
    var video_url: String? = ""
    var video_img_url: String? = ""
}
