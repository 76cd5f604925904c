package com.lorlezo.lib_model.bean.linetiku

/** 一年的学习统计；currentTime 为本地写入的服务器时间（毫秒） */
class YearStatisticsBean {
    var currentTime: Long = 0
    var datastr: DataStr? = null
    var list: MutableList<DayStatisticsBean>? = null

    class DataStr {
        var earliestTimeStr: String? = ""
        var earliestTimeStr_text: String? = ""
        var latestTimeStr: String? = ""
        var latestTimeStr_text: String? = ""
        var max_study_time: String? = ""
        var max_study_time_week: String? = ""
        var max_study_time_week_text: String? = ""
    }
}
