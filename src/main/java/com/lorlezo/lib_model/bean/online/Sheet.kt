package com.lorlezo.lib_model.bean.online

/** 分类下的一张试卷 */
class Sheet {
    var sheet_id: String? = ""
    var sheet_type: String? = ""
    var sheet_title: String? = ""
    var is_level: String? = ""
}
