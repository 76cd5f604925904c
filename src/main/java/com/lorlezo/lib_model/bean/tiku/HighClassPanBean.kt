package com.lorlezo.lib_model.bean.tiku

/** 高端班学习计划 */
class HighClassPanBean {
    var id: String? = ""
    var class_id: String? = ""
    var title: String? = ""
    var content: String? = ""
    var status: String? = ""
    var start_time: String? = ""
    /** the plan's page, opened from the calendar */
    var and_url: String? = ""
}
