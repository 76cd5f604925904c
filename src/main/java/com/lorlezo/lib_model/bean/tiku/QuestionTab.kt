package com.lorlezo.lib_model.bean.tiku

/** 题库首页的功能标签 */
class QuestionTab {
    var key: String = ""
    var value: String? = ""
    var type: String? = ""
    var img_url: String? = ""
    var is_show: String? = ""
    /** course attached to the tab, filled in from the course unlock status */
    var course_is_unlock: String? = ""
    var course_id: String? = ""
    var course_name: String? = ""
    var course_service_id: String? = ""
    var course_button_str: String? = ""
}
