package com.lorlezo.lib_model.bean.course

/** 拼团中的团 */
class GroupMemberBean {
    var avatar: String? = ""
    var nickname: String? = ""
    var succ_time: String? = ""
    var diff_num: String? = ""
    var endTime: String? = ""
    var group_status: String? = ""
    var id: String = ""
}
