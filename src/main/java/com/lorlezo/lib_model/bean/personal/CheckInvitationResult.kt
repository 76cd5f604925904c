package com.lorlezo.lib_model.bean.personal

/** 邀请码校验结果；created_at 为注册时间（秒） */
class CheckInvitationResult {
    var created_at: String? = ""
}
