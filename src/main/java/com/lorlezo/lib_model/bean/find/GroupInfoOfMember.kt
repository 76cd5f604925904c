package com.lorlezo.lib_model.bean.find

/** 拼团成员 */
class GroupInfoOfMember {
    var nickname: String? = ""
    var avatar: String? = ""
    var is_chief: String? = ""
    var succ_time: String? = ""
}
