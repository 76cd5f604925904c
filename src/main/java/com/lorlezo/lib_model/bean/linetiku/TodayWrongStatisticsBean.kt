package com.lorlezo.lib_model.bean.linetiku

/** 今日错题统计 */
class TodayWrongStatisticsBean {
    var answerNum: String = "0"
    var wrongNum: String = "0"
    var percentage: String = "0"
}
