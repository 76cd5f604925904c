/*
 * Holds one day's study record: times, counts, study time and check-in state, all as strings.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 *class note:学习打卡页面每日打卡数据情况
 */
class DayStatisticsBean{

    var ctime: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var question_count: String? = null
    var right_count: String? = null
    var wrong_count: String? = null
    var study_time: String? = null
    /**
     * Unlike the fields above, rate, tab_key and app_type default to empty instead of null.
     */
    var rate: String = ""
    var tab_key: String = ""
    var app_type: String = ""
    var is_checkin: String? = null
}
