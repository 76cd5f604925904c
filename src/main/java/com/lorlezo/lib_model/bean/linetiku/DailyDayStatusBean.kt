/*
 * Describes one calendar day's check-in state; the flags start false and time starts at zero.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 *class note:每日一练月份日历打卡情况
 */
class DailyDayStatusBean{
    var week: String=""
    var time: Long=0
    var questionCount: String=""
    var isDaka: Boolean=false
    var isToday: Boolean=false
    var isAfter: Boolean=false
}
