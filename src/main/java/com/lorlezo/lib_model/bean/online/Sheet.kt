package com.lorlezo.lib_model.bean.online

/** 分类下的一张试卷 */
class Sheet {
    var sheet_id: String? = ""
    var sheet_type: String? = ""
    var sheet_title: String? = ""
    var is_level: String? = ""
    var img_url: String? = ""
    var tags_img_url: String? = ""
    /** "1" unlocked, "0" locked */
    var is_unlock: String? = ""
    /** set by the list from the screen's bank */
    var appId: String = ""
    var appType: String = ""
}
