package com.lorlezo.lib_model.bean.personal

/** 邀请好友页信息 */
class InviteFriendsInfoBean {
    var title: String? = ""
    var user_code: String? = ""
    var qrcode: String? = ""
    var invitation_limitation_show: String? = ""
    var invitation_limitation_ad: String? = ""
    var invitation_limitation_up: String? = ""
}
