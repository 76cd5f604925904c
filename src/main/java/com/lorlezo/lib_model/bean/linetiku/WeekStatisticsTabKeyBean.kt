package com.lorlezo.lib_model.bean.linetiku

/** 周统计中某个题库的做题数 */
class WeekStatisticsTabKeyBean {
    var id: String? = ""
    var tab_key: String? = ""
    var title: String? = ""
    var question_count: String? = ""
}
