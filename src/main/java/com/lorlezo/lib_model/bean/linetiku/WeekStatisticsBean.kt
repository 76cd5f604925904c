package com.lorlezo.lib_model.bean.linetiku

/** 一周的做题统计 */
class WeekStatisticsBean {
    var server_time: String = ""
    var staudy_list: List<DayStatisticsBean>? = null
    var earliestTimeStr: String? = null
    var earliestTimeStr_text: String? = null
    var latestTimeStr: String? = null
    var latestTimeStr_text: String? = null
    var max_study_time: String? = null
    var max_study_time_week: String? = null
    var max_study_time_week_text: String? = null
    var question_count: String? = null
    var average_question_count: String? = null
    var accuracy: String? = null
    var study_time: String? = null
}
