package com.lorlezo.lib_model.bean.linetiku

/** 某天的打卡记录，ctime 为秒 */
class UserItemClockBean {
    var ctime: String? = ""
}
