/*
 * Holds the popup's daily counts and accuracy as nullable strings, null until filled.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 *class note:每日一练弹框里面的统计数据
 */
class DailyStatisticsBean{
    var daily_question_count: String? = null
    var daily_right_count: String?=null
    var continuous_daily_count: String?=null
    var accuracy: String?=null
}
