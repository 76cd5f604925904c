package com.lorlezo.lib_model.bean.personal

/** 被邀请人 */
class InvitationPersonChildBean {
    var avatar: String? = ""
    var nickname: String? = ""
    var ctime: String? = ""
    var reward_num: String? = ""
}
