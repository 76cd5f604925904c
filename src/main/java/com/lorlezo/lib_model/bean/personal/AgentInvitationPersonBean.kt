package com.lorlezo.lib_model.bean.personal

/** 代理邀请人数统计 */
class AgentInvitationPersonBean {
    var thisclass_week_count: String = "0"
    var allclass_week_count: String = "0"
    var thisclass_month_count: String = "0"
    var allclass_month_count: String = "0"
}
