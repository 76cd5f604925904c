package com.lorlezo.lib_model.bean.linetiku

/** 未读消息数 */
class UnReadMessageBean {
    var num: String? = "0"
}
