package com.lorlezo.lib_model.bean.personal

/** 邀请记录 */
class InvitationPersonBean {
    var list: MutableList<InvitationPersonChildBean>? = null
    var count: String? = ""
}
