package com.lorlezo.lib_model.bean.tiku

/**
 * 日历打卡页面数据
 */
class DaKaClockNumBean{
    /**
     * 打卡答题量
     */
    var checkin_question_num: String? = ""
    /**
     * 服务器当前时间
     */
    var server_time: String?  = ""
    /**
     * 累计打卡
     */
    var accumulate_count: String? = ""
    /**
     * 连续打卡
     * */
    var continuous_count: String? = ""

}
