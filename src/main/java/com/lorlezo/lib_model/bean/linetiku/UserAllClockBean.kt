package com.lorlezo.lib_model.bean.linetiku

/** 打卡总览；server_time 由 TiKuDailyModel 写入 */
class UserAllClockBean {
    var server_time: String = ""
}
