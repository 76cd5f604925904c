package com.lorlezo.lib_model.bean.linetiku

/** 一周的做题统计 */
class WeekStatisticsBean {
    var server_time: String = ""
}
